package exchange;

import app.remote2.AppLogger;
import app.typeface.Device;
import discovery.DeviceExplorer;
import discovery.DeviceDiscoveryManager;
import discovery.DiscoveryNotifier;
import discovery.DeviceStore;

/**
 * Exchanges services with a device that connected to this one (kind 0), over the channel it
 * came on, and reports it and its services through the explorer.
 */
public final class ServiceExchangeTask implements Runnable {
    public final DeviceDiscoveryManager manager;
    public final Device device;
    public final DeviceExplorer explorer;
    public final String appId;
    public final String channel;
    public final int kind;

    public ServiceExchangeTask(DeviceDiscoveryManager manager, Device device, DeviceExplorer explorer, String appId, String channel, int kind) {
        this.manager = manager;
        this.device = device;
        this.explorer = explorer;
        this.appId = appId;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (DiscoveryNotifier.exchangeServices(device, manager, channel, explorer, (DeviceStore) manager.helper) == null) {
            AppLogger.warning("DiscoveryManager", "Service exchange failed with a device that connected, app=" + appId, null);
        }
    }
}
