/*
 * Handles connection events for a TV device and turns them into DeviceState values posted through
 * TvConnectionManager. Every callback writes a debug line. Pairing, failure, capability and
 * pairing-error events each post one state, while a disconnect is only logged. When the webOS
 * service reports connected, the device becomes the shared connected device and a success event is
 * logged. Launch points are then requested, running-app, text-input and volume subscriptions are
 * stored in TvStatusController's list, and the listener detaches itself.
 */
package app.datastore;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tv.RemoteLogger;

public final class DeviceConnectListener implements ConnectableDeviceListener {
  @Override
  public void onDeviceReady(ConnectableDevice device) {

    DeviceService webOsService = null;
    // Services are read only for the log line; a null device logs nulls instead of failing.
    Collection<DeviceService> services = device != null ? device.getServices() : null;
    RemoteLogger.INSTANCE.logDebug(
        "DiscoverDevicesViewModel connectDevice onDeviceReady [" +
            (device != null ? device.getFriendlyName() : null) +
            "] [" +
            (services != null ? services.size() : null) +
            "] [" +
            (device != null ? device.getConnectedServiceNames() : null) +
            ']');

    if (device != null) {
      // The service is looked up by its name string. A device without it leaves the service null,
      // and the ready event is then only logged, with no state posted.
      webOsService = device.getServiceByName("webOS TV");
    }

    // The cast assumes that the service registered under that name is a WebOSTVService.
    var service = (WebOSTVService) webOsService;
    if (service != null && service.isConnected()) {
      RemoteLogger.logDebug("DiscoverDevicesViewModel connectDevice onDeviceReady yes");
      // The device must be stored before getConnectedService runs below, because that method reads
      // the stored device, not the parameter.
      TvConnectionManager.connectedDevice = device;
      TvConnectionManager.postState(DeviceState.DEVICE_READY);
      AnalyticsLogger.logNamedEvent(AnalyticsLogger.INSTANCE, "device_connect_success");
      var connectedService = TvConnectionManager.getConnectedService();
      if (connectedService != null) {
        // The launch point reply goes to the listener held by TvStatusController.
        connectedService.getLaunchPoints(TvStatusController.launchPointsListener);
        // Each new subscription is added to the shared list held by TvStatusController.
        ArrayList subscriptions = TvStatusController.subscriptions;
        ServiceSubscription<Launcher.AppInfoListener> runningAppSubscription =
            connectedService.subscribeRunningApp(TvStatusController.appInfoListener);
        // The list is never cleared here, so each further ready event with a connected service
        // appends three more entries.
        subscriptions.add(runningAppSubscription);
        ServiceSubscription<TextInputControl.TextInputStatusListener> textInputSubscription =
            connectedService.subscribeTextInputStatus(TvStatusController.textInputStatusListener);
        subscriptions.add(textInputSubscription);
        ServiceSubscription<VolumeControl.VolumeStatusListener> volumeSubscription =
            connectedService.subscribeVolumeStatus(TvStatusController.volumeStatusListener);
        subscriptions.add(volumeSubscription);
      }

      // Reads back the stored device, which is the same object here, and removes this listener so
      // later events from that device no longer reach it.
      device = TvConnectionManager.connectedDevice;
      if (device != null) {
        device.removeListener(this);
      }
    }
  }

  @Override
  public void onDeviceDisconnected(ConnectableDevice device) {

    // Nothing is posted and the stored device is left as it is; only the log line records the
    // disconnect.
    Collection<DeviceService> services = device != null ? device.getServices() : null;
    RemoteLogger.INSTANCE.logDebug(
        "DiscoverDevicesViewModel connectDevice onDeviceDisconnected [" +
            (device != null ? device.getFriendlyName() : null) +
            "][" +
            (services != null ? services.size() : null) +
            "] [" +
            (device != null ? device.getConnectedServiceNames() : null) +
            ']');
  }

  @Override
  public void onPairingRequired(ConnectableDevice device, DeviceService service,
    DeviceService.PairingType pairingType) {

    RemoteLogger.INSTANCE.logDebug(
        "DiscoverDevicesViewModel connectDevice onPairingRequired [" +
            (device != null ? device.getFriendlyName() : null) +
            ']');
    // Only the state is posted; the service and pairing type arguments are not used.
    TvConnectionManager.postState(DeviceState.DEVICE_PAIRING_REQUIRED);
  }

  @Override
  public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {

    RemoteLogger.INSTANCE.logDebug(
        "DiscoverDevicesViewModel connectDevice onConnectionFailed [" +
            (device != null ? device.getFriendlyName() : null) +
            ']');
    TvConnectionManager.postState(DeviceState.DEVICE_CONNECTION_FAILED);
  }

  @Override
  public void onCapabilityUpdated(ConnectableDevice device, List<String> added,
    List<String> removed) {

    RemoteLogger.INSTANCE.logDebug(
        "DiscoverDevicesViewModel connectDevice onCapabilityUpdated [" +
            (device != null ? device.getFriendlyName() : null) +
            ']');

    // TvConnectionManager.isDeviceReady counts this state as ready, the same as DEVICE_READY.
    TvConnectionManager.postState(DeviceState.DEVICE_CAPABILITY_UPDATED);
  }

  @Override
  public void onPairingErr(ConnectableDevice device, ServiceCommandError error) {

    RemoteLogger.INSTANCE.logDebug("DiscoverDevicesViewModel connectDevice onPairingErr");
    TvConnectionManager.postState(DeviceState.DEVICE_PAIRING_ERR);
  }
}
