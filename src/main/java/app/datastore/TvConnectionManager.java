/*
 * Keeps process-wide state for one webOS TV connection: the connected device, the last launch
 * session and LiveData for the connection state. DeviceConnectListener stores the device and posts
 * states here. Callers check readiness, send remote keys and launch apps through the device's
 * webOS TV service. Key commands share one mode-1 AppResponseListener, launches store their
 * session for the exit key, and disconnectDevice clears the device and resets TvStatusController.
 */
package app.datastore;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.sessions.LaunchSession;

import app.tv.RemoteLogger;
import keys.RemoteKey;

public final class TvConnectionManager {
  public static final TvConnectionManager INSTANCE = new TvConnectionManager();
  public static final MutableLiveData<DeviceState> connectionState = new MutableLiveData<>();
  /**
   * Refers to the same LiveData object as connectionState, not a copy, so a value posted to either
   * one is seen through both.
   */
  public static final MutableLiveData<DeviceState> connectionStateView = connectionState;
  public static final MutableLiveData<Object> wifiConnected = new MutableLiveData<>();
  public static final MutableLiveData<Object> wifiConnectedView = wifiConnected;
  /**
   * Mode 1 makes results log as key-control messages; this one instance serves every key command.
   */
  public static final AppResponseListener keyResponseListener = new AppResponseListener(1);
  public static final DeviceConnectListener deviceListener = new DeviceConnectListener();

  public static ConnectableDevice connectedDevice;
  public static LaunchSession launchSession;
  public static final MutableLiveData<Boolean> proStatus = new MutableLiveData<>();

  public static ConnectableDevice getConnectedDevice() {
    return connectedDevice;
  }

  public static void setConnectedDevice(ConnectableDevice device) {
    connectedDevice = device;
  }

  /**
   * Disconnects, detaches listeners and clears the device before posting DEVICE_DISCONNECTED.
   * TvStatusController.resetStatus runs even when no device is stored.
   */
  public static void disconnectDevice() {

    if (connectedDevice != null) {
      connectedDevice.disconnect();
      connectedDevice.removeAllListener();
      // Clearing the field makes getConnectedService return null, so sendKey and launchApp do
      // nothing until a new device is stored.
      connectedDevice = null;
      connectionState.postValue(DeviceState.DEVICE_DISCONNECTED);
    }

    TvStatusController.resetStatus();
  }

  public static WebOSTVService getConnectedService() {
    DeviceService webOsService = null;
    if (connectedDevice != null) {
      webOsService = connectedDevice.getServiceByName("webOS TV");
    }

    // Returns null when no device is stored or the device has no service under that name; the cast
    // assumes that the name maps to a WebOSTVService.
    if (webOsService != null) {
      return (WebOSTVService) webOsService;
    } else {
      return null;
    }

  }

  /**
   * Ready needs a stored device with at least one service, and a last posted state of DEVICE_READY
   * or DEVICE_CAPABILITY_UPDATED. When the result is false, the stored device is cleared as a side
   * effect, after it is disconnected.
   */
  public static boolean isDeviceReady() {

    // getValue reflects a postValue only after the main thread has applied it, so a state posted
    // just before this call may not be seen yet.
    var state = connectionState.getValue();
    var ready
        = state == DeviceState.DEVICE_READY || state == DeviceState.DEVICE_CAPABILITY_UPDATED;

    boolean result;
    // A device with a null or empty service collection is never ready, whatever the state.
    if (connectedDevice != null && connectedDevice.getServices() != null && connectedDevice.getServices().size() > 0) {
      if (ready) {
        result = true;
      } else {
        result = false;
      }
    } else {
      result = false;
    }

    boolean readyResult = result;
    // The device is cleared without removing its listeners and without posting a new state.
    if (!result) {
      if (connectedDevice != null) {
        connectedDevice.disconnect();
      }
      connectedDevice = null;
      readyResult = result;
    }

    return readyResult;
  }

  public static boolean isSameDevice(ConnectableDevice connectableDevice) {
    // Both the last known IP address and the id must match. With no stored device, the given
    // device matches only if its IP and id are both null. The argument itself must not be null.
    return Intrinsics.areEqual(connectableDevice.getLastKnownIPAddress(), connectedDevice != null ? connectedDevice.getLastKnownIPAddress() : null)
        && Intrinsics.areEqual(connectableDevice.getId(), connectedDevice != null ? connectedDevice.getId() : null);
  }

  public static void launchApp(String id) {
    WebOSTVService service = getConnectedService();
    if (service != null) {
      // Does nothing when no webOS service is available; the listener records the session on
      // success.
      service.launchApp(id, new LaunchAppListener(id));
    }
  }

  public static void sendKey(String key) {
    WebOSTVService service = getConnectedService();
    if (service != null) {
      // A null or empty key, or a missing service, sends nothing.
      if (key != null && key.length() != 0) {
        // Volume and channel keys use the dedicated service calls rather than a special key.
        if (Intrinsics.areEqual(key, RemoteKey.KEY_VOLUME_UP.command)) {
          service.volumeUp(keyResponseListener);
          return;
        } else if (Intrinsics.areEqual(key, RemoteKey.KEY_VOLUME_DOWN.command)) {
          service.volumeDown(keyResponseListener);
          return;
        } else if (Intrinsics.areEqual(key, RemoteKey.KEY_CHANNEL_UP.command)) {
          service.channelUp(keyResponseListener);
          return;
        } else if (Intrinsics.areEqual(key, RemoteKey.KEY_CHANNEL_DOWN.command)) {

          service.channelDown(keyResponseListener);
          return;
        } else {
          // The guide, search, live TV, settings and menu keys become app launches with these ids.
          String id = null;
          if (Intrinsics.areEqual(key, RemoteKey.KEY_GUIDE.command)) {
            id = "com.webos.app.livemenu";
          } else if (Intrinsics.areEqual(key, RemoteKey.KEY_SEARCH.command)) {
            id = "com.webos.app.voice";
          } else if (Intrinsics.areEqual(key, RemoteKey.KEY_LIVE_TV.command)) {
            id = "com.webos.app.livetv";
          } else {
            if (Intrinsics.areEqual(key, RemoteKey.KEY_EXIT.command)) {
              // The exit key closes the last launched app's session with a mode 0 listener. With
              // no stored session it does nothing, and the stored session is not cleared.
              if (launchSession != null) {
                launchSession.close(new AppResponseListener(0));
              }
              return;
            } else if (Intrinsics.areEqual(key, RemoteKey.KEY_SETTINGS.command)) {
              id = "com.palm.app.settings";
            } else {
              if (Intrinsics.areEqual(key, RemoteKey.KEY_MENU.command)) {
                id = "com.webos.app.tvuserguide";
              } else {
                // Any other key is passed to the TV unchanged as a special key name.
                service.sendSpecialKey(key, keyResponseListener);
                return;
              }
            }
          }

          // id is not null here, because every branch that reaches this line sets it.
          launchApp(id);
        }
      }
    }
  }

  public static void postState(DeviceState uiState) {
    // uiState must not be null, since name() is called for the log line.
    RemoteLogger.logDebug("LG DeviceType = " + uiState.name());
    connectionState.postValue(uiState);
  }


}
