package discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.work.ServiceClientFactory;
import app.cymeren.CymeRenPlatform;
import app.hash.HashStore;
import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;
import app.remote2.CymeRenUtil;
import app.remote2.ServiceHandle;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceRegistry;
import app.typeface.DeviceServices;
import app.typeface.DeviceManager;
import logging.buffer.StreamException;

/**
 * What an explorer does with the devices it finds: it gets a device's services (by exchanging
 * the local device's services with the device's device manager, or from the services stored
 * under the hash the device advertises) and tells the discovery manager about the device and its
 * services; when the explorer stops, its devices are reported lost.
 */
public final class DiscoveryNotifier {
    private static final String TAG = "DiscoveryNotifier";
    private static final int EXCHANGE_TIMEOUT = 10000;

    private DiscoveryNotifier() {
    }

    /** Reports a device found again; with its services from the store when withServices. */
    public static void notifyDeviceFound(Device device, DeviceStore store, SearchListener listener, DeviceExplorer explorer,
            boolean withServices) {
        if (listener == null) {
            return;
        }
        listener.onDeviceFound(explorer, device);
        List services = withServices && store != null ? store.getServicesFor(device.uuid) : null;
        if (services != null) {
            for (Object service : services) {
                listener.onServiceAdded(explorer, (ClientConfig) service, device);
            }
        }
    }

    /**
     * Sends the local device and its services to the device's device manager over the channel and
     * takes the device's services in return; the device (with the route it was found on) and its
     * services are reported. Null when the exchange fails.
     */
    public static DeviceServices exchangeServices(Device device, SearchListener listener, String channel,
            DeviceExplorer explorer, DeviceStore store) {
        ServiceHandle handle = new ServiceHandle(device, CymeRenUtil.createDeviceManagerInfo(), new ServiceClientFactory(2),
                Collections.singletonList(channel));
        DeviceServices remote;
        try {
            DeviceManager deviceManager = (DeviceManager) handle.connect(EXCHANGE_TIMEOUT);
            Device local = CymeRenUtil.getLocalDevice();
            List localServices = store == null || local == null ? null : store.getServicesFor(local.uuid);
            remote = deviceManager.exchangeServices(new DeviceServices(local,
                    DeviceStore.collectServices(local, localServices)), explorer.getName());
        } catch (StreamException e) {
            AppLogger.warning(TAG, "Service exchange failed with device=" + CymeRenUtil.deviceToString(device), e);
            return null;
        } finally {
            handle.close();
        }
        if (remote == null) {
            return null;
        }
        return report(device, remote.services, listener, explorer);
    }

    /**
     * The device's services stored under the hash it advertises, reported as found; null when no
     * services are stored under the hash (or, with needStore, when there is no hash store).
     */
    public static DeviceServices resolveWithHash(Device device, String hash, DeviceStore store, SearchListener listener,
            DeviceExplorer explorer, boolean needStore) {
        PlatformCoreManager platform = PlatformCoreManager.getInstance();
        CymeRenPlatform android = platform == null ? null : (CymeRenPlatform) platform.getService(CymeRenPlatform.class);
        HashStore hashStore = android == null ? null : android.hashStore;
        if (hashStore == null || hashStore.database == null) {
            return needStore ? null : report(device, new ArrayList(), listener, explorer);
        }
        List<ClientConfig> services = hashStore.getServices(hash);
        return services == null ? null : report(device, services, listener, explorer);
    }

    private static DeviceServices report(Device device, List services, SearchListener listener, DeviceExplorer explorer) {
        DeviceServices selection = new DeviceServices(device, services == null ? new ArrayList() : new ArrayList(services));
        if (listener != null) {
            listener.onDeviceFound(explorer, device);
            for (Object service : selection.services) {
                listener.onServiceAdded(explorer, (ClientConfig) service, device);
            }
        }
        return selection;
    }

    /** The explorer stopped: every remote device reached on its channel is reported lost to it. */
    public static void unregisterAll(DeviceExplorer explorer, SearchListener listener, DeviceRegistry registry) {
        if (explorer == null || listener == null || registry == null) {
            return;
        }
        try {
            for (Device device : registry.getAllDevices()) {
                if (!CymeRenUtil.isLocalDevice(device) && device.routes != null
                        && device.routes.containsKey(explorer.getProtocol())) {
                    listener.onDeviceLost(explorer, device);
                }
            }
        } catch (StreamException e) {
            AppLogger.warning(TAG, "Could not list the devices of explorer " + explorer.getName(), e);
        }
    }

    /** The message as it goes to other devices: trimmed, with its length kept to the app data limit. */
    public static String prepareMessage(String message) {
        return message == null ? null : CymeRenUtil.truncateAppData(message.trim(), TAG);
    }
}
