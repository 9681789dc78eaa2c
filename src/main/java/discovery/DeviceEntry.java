package discovery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import app.typeface.ClientConfig;
import app.typeface.Device;

/**
 * One device in the device store: the device as last reported, the explorers that currently see
 * it, and its services by sid. An entry with no explorer is the local device's (or one only
 * known through its services); it is not external.
 */
public final class DeviceEntry {
    public Device device;
    public final HashSet<DeviceExplorer> explorers = new HashSet<>();
    public final LinkedHashMap<String, ClientConfig> servicesById = new LinkedHashMap<>();

    public DeviceEntry(DeviceExplorer explorer, Device device) {
        this.device = device;
        if (explorer != null) {
            explorers.add(explorer);
        }
    }

    /** @return whether the explorer is new to this entry or the device changed */
    public synchronized boolean update(DeviceExplorer explorer, Device device) {
        boolean changed = explorer != null && explorers.add(explorer);
        if (!device.isSameAs(this.device)) {
            this.device = device;
            changed = true;
        }
        return changed;
    }

    /** The explorer no longer sees the device: its route goes. @return whether it had seen it */
    public synchronized boolean removeExplorer(DeviceExplorer explorer) {
        if (!explorers.remove(explorer)) {
            return false;
        }
        if (device.routes != null) {
            device.routes.remove(explorer.getProtocol());
        }
        return true;
    }

    public synchronized boolean isExternal() {
        return !explorers.isEmpty();
    }

    /** The device, or null when only external devices are asked for and this one is not. */
    public synchronized Device visibleDevice(boolean external) {
        return !external || isExternal() ? device : null;
    }

    public synchronized Device getDevice() {
        return device;
    }

    public synchronized ArrayList<ClientConfig> getServices() {
        return new ArrayList<>(servicesById.values());
    }
}
