// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.service.command.ServiceCommandError;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the providers of the registered services and merges what they find into one device per
 * IP address, reporting additions and updates to its listeners on the main thread.
 */
public class DiscoveryManager {
    public enum PairingLevel {
        OFF,
        ON
    }

    private static DiscoveryManager instance;

    private final Map<Class<? extends DeviceService>, Class<? extends DiscoveryProvider>> serviceClasses =
            new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final List<DiscoveryProvider> providers = new ArrayList<>();
    private boolean serviceIntegration;
    private CapabilityFilter[] capabilityFilters = new CapabilityFilter[0];
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private Context context;

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager();
        instance.context = context.getApplicationContext();
        WebOSTVService.setKeyStore(context.getSharedPreferences("connectsdk", Context.MODE_PRIVATE));
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new IllegalStateException("DiscoveryManager.init was not called");
        return instance;
    }

    public void setServiceIntegration(boolean serviceIntegration) {
        this.serviceIntegration = serviceIntegration;
    }

    public void setCapabilityFilters(CapabilityFilter... capabilityFilters) {
        this.capabilityFilters = capabilityFilters;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public synchronized void registerDeviceService(Class<? extends DeviceService> serviceClass,
            Class<? extends DiscoveryProvider> providerClass) {
        serviceClasses.put(serviceClass, providerClass);
    }

    /** The service classes registered with a provider class, for that provider to search. */
    public synchronized List<Class<? extends DeviceService>> getServiceClasses(Class<? extends DiscoveryProvider> providerClass) {
        List<Class<? extends DeviceService>> result = new ArrayList<>();
        for (Map.Entry<Class<? extends DeviceService>, Class<? extends DiscoveryProvider>> entry : serviceClasses.entrySet()) {
            if (entry.getValue() == providerClass) result.add(entry.getKey());
        }
        return result;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (!providers.isEmpty()) return;
        for (Class<? extends DiscoveryProvider> providerClass : new LinkedHashMap<>(serviceClasses).values()) {
            boolean known = false;
            for (DiscoveryProvider provider : providers) known |= provider.getClass() == providerClass;
            if (known) continue;
            try {
                providers.add(providerClass.getConstructor(DiscoveryManager.class).newInstance(this));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (DiscoveryProvider provider : providers) provider.start();
    }

    /** Stops searching; the next start reports every device again. */
    public synchronized void stop() {
        for (DiscoveryProvider provider : providers) provider.stop();
        providers.clear();
        devices.clear();
    }

    /** Called by a provider for each service it finds: a new IP adds a device, a new service updates it. */
    public void onServiceFound(String udn, String friendlyName, DeviceService service) {
        ServiceDescription description = service.getServiceDescription();
        String ip = description.getIpAddress();
        boolean added;
        ConnectableDevice device;
        synchronized (devices) {
            device = devices.get(ip);
            added = device == null;
            if (added) {
                device = new ConnectableDevice(udn != null ? udn : ip, ip, friendlyName);
                devices.put(ip, device);
            } else if (device.getServiceByName(description.getServiceID()) != null) {
                return;
            }
            device.addService(service);
        }
        ConnectableDevice found = device;
        Util.runOnUI(() -> {
            for (DiscoveryManagerListener listener : listeners) {
                if (added) listener.onDeviceAdded(this, found);
                else listener.onDeviceUpdated(this, found);
            }
        });
    }

    /** Whether a service with this ID is already known at this IP, so a provider can skip it. */
    public boolean isKnown(String ip, String serviceId) {
        ConnectableDevice device = devices.get(ip);
        return device != null && device.getServiceByName(serviceId) != null;
    }

    /** The app Context given to init, for providers that start platform services. */
    public Context getContext() {
        return context;
    }

    /** Called by a provider when a service it found is gone: its device is reported removed. */
    public void onServiceLost(String ip, String serviceId) {
        ConnectableDevice device;
        synchronized (devices) {
            device = devices.get(ip);
            if (device == null || device.getServiceByName(serviceId) == null) return;
            devices.remove(ip);
        }
        ConnectableDevice lost = device;
        Util.runOnUI(() -> {
            for (DiscoveryManagerListener listener : listeners) listener.onDeviceRemoved(this, lost);
        });
    }

    /** Called by a provider that cannot search. */
    public void onDiscoveryFailed(ServiceCommandError error) {
        Util.runOnUI(() -> {
            for (DiscoveryManagerListener listener : listeners) listener.onDiscoveryFailed(this, error);
        });
    }
}
