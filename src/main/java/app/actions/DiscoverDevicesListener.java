/*
 * Feeds discovery events into DiscoverDevicesViewModel's device list and LiveData signals. Added
 * devices are filtered, marked with their connection state and service info, appended and
 * re-sorted. Updated devices replace the entry with the same id at its index, and removed devices
 * are dropped. The listener keeps no state of its own and writes straight into the view model's
 * ArrayList, the same list that sortDevices reorders.
 */
package app.actions;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.webos.lgcast.common.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import app.datastore.AnalyticsLogger;
import app.datastore.TvConnectionManager;
import app.tv.TvServiceDetector;

public final class DiscoverDevicesListener implements DiscoveryManagerListener {
    /**
     * View model whose list and LiveData every callback updates.
     */
    public final DiscoverDevicesViewModel viewModel;

    public DiscoverDevicesListener(DiscoverDevicesViewModel discoverDevicesViewModel) {
        this.viewModel = discoverDevicesViewModel;
    }

    @Override // com.connectsdk.discovery.DiscoveryManagerListener
    public final void onDeviceAdded(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
        DiscoverDevicesViewModel discoverDevicesViewModel;
        StringBuilder sb = new StringBuilder("DiscoverDevicesViewModel onDeviceAdded[");
        sb.append(connectableDevice != null ? connectableDevice.getFriendlyName() : null).append("][").append((connectableDevice == null || connectableDevice.getServices() == null) ? null : Integer.valueOf(connectableDevice.getServices().size())).append("][").append(connectableDevice != null ? connectableDevice.getConnectedServiceNames() : null).append(']');
        Logger.debug(sb.toString());
        // A null device, or one with no services, leaves the list unchanged and logs no analytics
        // event.
        if (connectableDevice == null || connectableDevice.getServices() == null || connectableDevice.getServices().isEmpty()) {
            return;
        }
        discoverDevicesViewModel = this.viewModel;
        // Ignore devices whose IP address is already listed
        Iterator it = discoverDevicesViewModel.devices.iterator();
        while (it.hasNext()) {
            // areEqual treats two null addresses as equal, so a device with no known address is
            // dropped once another such device is listed.
            if (Intrinsics.areEqual(((ConnectableDevice) it.next()).getLastKnownIPAddress(), connectableDevice.getLastKnownIPAddress())) {
                return;
            }
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        String friendlyName = connectableDevice.getFriendlyName();
        // Throws when the friendly name is null, so such a device is never appended.
        Intrinsics.checkNotNullExpressionValue(friendlyName, "getFriendlyName(...)");
        analyticsLogger.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("name", friendlyName);
        AnalyticsLogger.logAnalyticsEvent(bundle, "search_device_count");
        TvConnectionManager.INSTANCE.getClass();
        connectableDevice.isCurrentConnected = TvConnectionManager.isSameDevice(connectableDevice);
        TvServiceDetector.INSTANCE.getClass();
        TvServiceDetector.detectTvService(connectableDevice);
        ArrayList arrayList = discoverDevicesViewModel.devices;
        arrayList.add(connectableDevice);
        discoverDevicesViewModel.sortDevices();
        // The posted value is always 0 and carries no data; LiveData keeps only the last value
        // posted before main-thread dispatch.
        discoverDevicesViewModel.deviceAdded.postValue(0);
    }

    @Override // com.connectsdk.discovery.DiscoveryManagerListener
    public final void onDeviceRemoved(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
        StringBuilder sb = new StringBuilder("DiscoverDevicesViewModel onDeviceRemoved[");
        sb.append(connectableDevice != null ? connectableDevice.getFriendlyName() : null).append(']');
        Logger.debug(sb.toString());
        if (connectableDevice != null) {
            DiscoverDevicesViewModel discoverDevicesViewModel = this.viewModel;
            discoverDevicesViewModel.devices.remove(connectableDevice);
            discoverDevicesViewModel.sortDone.postValue(Boolean.TRUE);
        }
    }

    @Override // com.connectsdk.discovery.DiscoveryManagerListener
    public final void onDeviceUpdated(DiscoveryManager discoveryManager, ConnectableDevice connectableDevice) {
        DiscoverDevicesViewModel discoverDevicesViewModel;
        StringBuilder sb = new StringBuilder("DiscoverDevicesViewModel onDeviceUpdated[");
        sb.append(connectableDevice != null ? connectableDevice.getFriendlyName() : null).append("][").append((connectableDevice == null || connectableDevice.getServices() == null) ? null : Integer.valueOf(connectableDevice.getServices().size())).append("][").append(connectableDevice != null ? connectableDevice.getConnectedServiceNames() : null).append(']');
        Logger.debug(sb.toString());
        if (connectableDevice != null) {
            discoverDevicesViewModel = this.viewModel;
            int size = discoverDevicesViewModel.devices.size();
            // Replace the stored entry with the same id by the updated device
            for (int i = 0; i < size; i++) {
                String id = connectableDevice.getId();
                ArrayList arrayList = discoverDevicesViewModel.devices;
                // areEqual matches two null ids as well.
                if (Intrinsics.areEqual(id, ((ConnectableDevice) arrayList.get(i)).getId())) {
                    arrayList.remove(i);
                    TvConnectionManager.INSTANCE.getClass();
                    connectableDevice.isCurrentConnected = TvConnectionManager.isSameDevice(connectableDevice);
                    TvServiceDetector.INSTANCE.getClass();
                    TvServiceDetector.detectTvService(connectableDevice);
                    arrayList.add(i, connectableDevice);
                }
            }
            discoverDevicesViewModel.sortDevices();
        }
    }

    @Override // com.connectsdk.discovery.DiscoveryManagerListener
    public final void onDiscoveryFailed(DiscoveryManager discoveryManager, ServiceCommandError serviceCommandError) {
        Logger.debug("DiscoverDevicesViewModel onDiscoveryFailed");
    }
}
