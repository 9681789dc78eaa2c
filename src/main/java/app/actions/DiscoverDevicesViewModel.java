/*
 * Keeps the discovered devices in one list ordered by a service-based weight and tells the UI
 * through LiveData when that list was sorted or grew. DiscoverDevicesListener performs every
 * addition, removal and replacement, then calls sortDevices. Connection and Wi-Fi state are not
 * held here but taken from TvConnectionManager's LiveData.
 */
package app.actions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.webos.lgcast.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.datastore.TvConnectionManager;
import app.device.DeviceWeightComparator;
import app.tv.TvServiceDetector;

/**
 * Owns the discovered device list. Discovery callbacks reach it through discoveryListener, which
 * is registered from construction until onCleared().
 */
public final class DiscoverDevicesViewModel extends ViewModel {
    /**
     * Holds TvConnectionManager's own LiveData objects, so the values observed here are that
     * manager's state.
     */
    public final MutableLiveData connectionState;
    public final MutableLiveData wifiConnected;
    public final DiscoverDevicesListener discoveryListener;
    public boolean connectRequested;
    public final int noWifiState;
    public final int noDeviceState;
    public final int searchingState;
    public final int devicesFoundState;
    /**
     * sortDone and sortDoneLive refer to one object, as do deviceAdded and deviceAddedLive, so
     * posting through one name reaches observers of the other.
     */
    public final MutableLiveData sortDone;
    public final MutableLiveData sortDoneLive;
    public final MutableLiveData deviceAddedLive;
    /**
     * Raw list of ConnectableDevice, changed in place by the listener and reordered by
     * sortDevices.
     */
    public final ArrayList devices = new ArrayList();
    public final MutableLiveData deviceAdded;

    public DiscoverDevicesViewModel() {
        this.noWifiState = 1;
        this.noDeviceState = 2;
        this.searchingState = 3;
        this.devicesFoundState = 4;
        MutableLiveData sortDoneData = new MutableLiveData();
        this.sortDone = sortDoneData;
        this.sortDoneLive = sortDoneData;
        MutableLiveData deviceAddedData = new MutableLiveData();
        this.deviceAdded = deviceAddedData;
        this.deviceAddedLive = deviceAddedData;
        TvConnectionManager.INSTANCE.getClass();
        this.connectionState = TvConnectionManager.connectionStateView;
        this.wifiConnected = TvConnectionManager.wifiConnectedView;
        this.discoveryListener = new DiscoverDevicesListener(this);
        // The listener is added to the shared DiscoveryManager instance, so it has to be removed
        // again, which onCleared() does.
        DiscoveryManager.getInstance().addListener(this.discoveryListener);
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        Logger.debug("DiscoverDevicesViewModel onCleared");
        Logger.debug("DiscoverDevicesViewModel stopDiscovery");
        DiscoveryManager.getInstance().stop();
        DiscoveryManager.getInstance().removeListener(this.discoveryListener);
    }

    /**
     * Recomputes every device's weight on each call, sorts with DeviceWeightComparator, and posts
     * sortDone. The checks run in order and the first match wins. Example: a device offering both
     * the third and the fourth service name gets 1000, and a device with none of the four names
     * gets 1.
     */
    public final void sortDevices() {
        int deviceWeight;
        // Weight devices by TV service: LG first, then Roku, then Fire TV, then the rest
        Iterator it = this.devices.iterator();
        while (it.hasNext()) {
            ConnectableDevice connectableDevice = (ConnectableDevice) it.next();
            TvServiceDetector.INSTANCE.getClass();
            Intrinsics.checkNotNullParameter(connectableDevice, "device");
            // Either of the first two service names gives the top weight of 10000.
            if (TvServiceDetector.hasService(connectableDevice, "Netcast TV") || TvServiceDetector.hasService(connectableDevice, "webOS TV")) {
                deviceWeight = 10000;
            } else if (TvServiceDetector.hasService(connectableDevice, "Roku")) {
                deviceWeight = 1000;
            } else {
                deviceWeight = TvServiceDetector.hasService(connectableDevice, "FireTV") ? 100 : 1;
            }
            connectableDevice.weight = deviceWeight;
        }
        // Lists of zero or one device are not sorted, but sortDone is still posted for them.
        if (this.devices.size() > 1) {
            DeviceWeightComparator deviceWeightComparator = new DeviceWeightComparator(6);
            if (this.devices.size() > 1) {
                ArrayList arrayList = this.devices;
                Collections.sort(arrayList, deviceWeightComparator);
            }
        }
        Boolean bool = Boolean.TRUE;
        this.sortDone.postValue(bool);
    }
}
