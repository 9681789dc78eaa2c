// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.config.ServiceDescription;

/** One way of talking to a device. This base class has no connection; WebOSTVService has one. */
public class DeviceService {
    public enum PairingType {
        NONE,
        PIN_CODE
    }

    protected final ServiceDescription serviceDescription;
    protected ConnectableDevice device;
    protected PairingType pairingType = PairingType.NONE;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public void setDevice(ConnectableDevice device) {
        this.device = device;
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public boolean isConnected() {
        return false;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public void sendPairingKey(String pairingKey) {
    }

    public void cancelPairing() {
    }

    public interface DeviceEvent {
        void deliver(ConnectableDeviceListener listener, ConnectableDevice device);
    }

    /** Hands an event to the device's listeners on the main thread. */
    protected void notifyListeners(DeviceEvent event) {
        ConnectableDevice target = device;
        Util.runOnUI(() -> {
            for (ConnectableDeviceListener listener : target.getListeners()) {
                event.deliver(listener, target);
            }
        });
    }
}
