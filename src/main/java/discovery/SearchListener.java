package discovery;

import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceServices;

/** What an explorer tells about the devices and services it finds; the discovery manager. */
public interface SearchListener {
    /** @return whether the device is new or changed */
    boolean onDeviceFound(DeviceExplorer explorer, Device device);

    void onDeviceLost(DeviceExplorer explorer, Device device);

    /** A device with the services it offers. */
    void onEvent(DeviceExplorer explorer, DeviceServices selection);

    void onServiceAdded(DeviceExplorer explorer, ClientConfig service, Device device);

    void onServiceLost(DeviceExplorer explorer, ClientConfig service, Device device);
}
