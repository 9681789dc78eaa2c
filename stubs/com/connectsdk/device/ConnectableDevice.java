// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A device found by discovery, with its services keyed by service ID. */
public class ConnectableDevice {
    /** Fields the app keeps on each device: sort weight, connected mark and its TV kind. */
    public int weight;
    public boolean isCurrentConnected;
    public String tvServiceName;

    private final String id;
    private final String ipAddress;
    private final String friendlyName;
    private final Map<String, DeviceService> services = new ConcurrentHashMap<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectableDevice(String id, String ipAddress, String friendlyName) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
    }

    public void addService(DeviceService service) {
        service.setDevice(this);
        services.put(service.getServiceDescription().getServiceID(), service);
    }

    public String getId() {
        return id;
    }

    public String getLastKnownIPAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Collection<DeviceService> getServices() {
        return new ArrayList<>(services.values());
    }

    public DeviceService getServiceByName(String serviceId) {
        return services.get(serviceId);
    }

    /** The IDs of all services, comma separated. */
    public String getConnectedServiceNames() {
        // Gives an empty string when there are no services, where the Connect SDK gives null.
        return String.join(", ", services.keySet());
    }

    public List<ConnectableDeviceListener> getListeners() {
        return listeners;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        for (DeviceService service : services.values()) service.setPairingType(pairingType);
    }

    public void connect() {
        // Calls connect on every service, even one already connected, whereas the Connect SDK
        // skips connected services.
        for (DeviceService service : services.values()) service.connect();
    }

    public void disconnect() {
        for (DeviceService service : services.values()) service.disconnect();
    }

    public void sendPairingKey(String pairingKey) {
        for (DeviceService service : services.values()) service.sendPairingKey(pairingKey);
    }

    public void cancelPairing() {
        for (DeviceService service : services.values()) service.cancelPairing();
    }
}
