package discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.Device;

/**
 * The device store: every known device (the local one included) and its services, keyed by
 * uuid. Callers that walk {@link #entries} hold the store's lock.
 */
public final class DeviceStore {
    /** Services in a stable order (by sid), so two service lists can be compared. */
    public static final Comparator<ClientConfig> SORT_ORDER = (a, b) -> String.valueOf(a.sid).compareTo(String.valueOf(b.sid));

    public final HashMap<String, DeviceEntry> entries = new HashMap<>();

    /** The services the device shows to others: hidden ones are left out. */
    public static List collectServices(Device device, List services) {
        ArrayList<ClientConfig> result = new ArrayList<>();
        if (services != null) {
            for (ClientConfig service : (List<ClientConfig>) services) {
                if ((service.accessLevel & AccessLevel.HIDDEN.value) == 0) {
                    result.add(service);
                }
            }
        }
        return result;
    }

    public static String describe(Collection devices) {
        StringBuilder sb = new StringBuilder();
        for (Object device : devices) {
            Device d = (Device) device;
            sb.append(d.uuid).append(" (").append(d.friendlyName).append(") routes=").append(d.routes == null ? "{}" : d.routes.keySet()).append('\n');
        }
        return sb.toString();
    }

    public Device deviceOf(Map.Entry entry) {
        return ((DeviceEntry) entry.getValue()).getDevice();
    }

    /** @param copy whether the caller gets a copy it may change */
    public synchronized Device findDevice(String uuid, boolean copy) {
        DeviceEntry entry = entries.get(uuid);
        if (entry == null || entry.getDevice() == null) {
            return null;
        }
        return copy ? new Device(entry.getDevice()) : entry.getDevice();
    }

    public synchronized ArrayList getDevices() {
        ArrayList<Device> devices = new ArrayList<>(entries.size());
        for (DeviceEntry entry : entries.values()) {
            if (entry.getDevice() != null) {
                devices.add(entry.getDevice());
            }
        }
        return devices;
    }

    /** @return a new list of the device's services, or null for an unknown device */
    public synchronized ArrayList getServicesFor(String uuid) {
        DeviceEntry entry = entries.get(uuid);
        return entry == null ? null : entry.getServices();
    }

    public synchronized ClientConfig findService(String uuid, String sid) {
        DeviceEntry entry = entries.get(uuid);
        if (entry == null) {
            return null;
        }
        synchronized (entry) {
            return entry.servicesById.get(sid);
        }
    }

    /** @return whether the service is new to the device */
    public synchronized boolean addService(ClientConfig service, Device device) {
        DeviceEntry entry = entries.get(device.uuid);
        if (entry == null) {
            entry = new DeviceEntry(null, device);
            entries.put(device.uuid, entry);
        }
        synchronized (entry) {
            return entry.servicesById.put(service.sid, service) == null;
        }
    }

    /** @return whether the device had the service */
    public synchronized boolean removeCallback(String uuid, String sid) {
        DeviceEntry entry = entries.get(uuid);
        if (entry == null) {
            return false;
        }
        synchronized (entry) {
            return entry.servicesById.remove(sid) != null;
        }
    }
}
