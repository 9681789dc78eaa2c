package app.datastore;

import androidx.lifecycle.i0_2;

import com.android.billingclient.api.v_2;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.sessions.LaunchSession;

import app.tv.RemoteLogger;
import model.DeviceState;
import model.RemoteKey;

public final class TvConnectionManager {
  public static final TvConnectionManager INSTANCE = new TvConnectionManager();
  public static final i0_2<DeviceState> connectionState = new i0_2<>();
  /**
   * The view fields are the same objects as the backing ones.
   */
  public static final i0_2<DeviceState> connectionStateView = connectionState;
  public static final i0_2<Object> commandState = new i0_2<>();
  public static final i0_2<Object> commandStateView = commandState;
  /**
   * One shared listener for every key command, logging under mode 1.
   */
  public static final AppResponseListener keyResponseListener = new AppResponseListener(1);
  public static final DeviceConnectListener deviceListener = new DeviceConnectListener();

  public static ConnectableDevice connectedDevice;
  public static LaunchSession launchSession;

  /**
   * Disconnects, detaches listeners and clears the device before posting DEVICE_DISCONNECTED.
   * DiscoveryController.reset runs even when no device is stored.
   */
  public static void disconnectDevice() {

    if (connectedDevice != null) {
      connectedDevice.disconnect();
      connectedDevice.removeAllListener();
      connectedDevice = null;
      connectionState.g(DeviceState.DEVICE_DISCONNECTED);
    }

    DiscoveryController.reset();
  }

  public static WebOSTVService getConnectedService() {
    DeviceService mweb = null;
    if (connectedDevice != null) {
      mweb = connectedDevice.getServiceByName("webOS TV");
    }

    if (mweb != null) {
      return (WebOSTVService) mweb;
    } else {
      return null;
    }

  }

  /**
   * Ready needs a stored device with at least one service, and a last posted state of DEVICE_READY
   * or DEVICE_CAPABILITY_UPDATED. When the result is false, the stored device is cleared as a side
   * effect.
   */
  public static boolean isDeviceReady() {

    var state = connectionState.d();
    var ready
        = state == DeviceState.DEVICE_READY || state == DeviceState.DEVICE_CAPABILITY_UPDATED;

    boolean result;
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
    if (!result) {
      connectedDevice = null;
      readyResult = result;
    }

    return readyResult;
  }

  /**
   * The argument must be non-null. It matches only when both the last known IP address and the id
   * agree.
   */
  public static boolean isSameDevice(ConnectableDevice connectableDevice) {
    return v_2.f(connectableDevice.getLastKnownIPAddress(), connectedDevice != null ? connectedDevice.getLastKnownIPAddress() : null)
        && v_2.f(connectableDevice.getId(), connectedDevice != null ? connectedDevice.getId() : null);
  }

  public static void launchApp(String id) {
    WebOSTVService service = getConnectedService();
    if (service != null) {
      service.launchApp(id, new LaunchAppListener(id));
    }
  }

  /**
   * Volume and channel keys use dedicated calls. Guide, search, live TV, settings and menu launch
   * webOS apps. Exit closes the last launched app. Any other key is sent as a special key. A null
   * or empty key, or no connected service, does nothing.
   */
  public static void sendKey(String key) {
    WebOSTVService service = getConnectedService();
    if (service != null) {
      if (key != null && key.length() != 0) {
        if (v_2.f(key, RemoteKey.KEY_VOLUME_UP.code)) {
          service.volumeUp(keyResponseListener);
          return;
        } else if (v_2.f(key, RemoteKey.KEY_VOLUME_DOWN.code)) {
          service.volumeDown(keyResponseListener);
          return;
        } else if (v_2.f(key, RemoteKey.KEY_CHANNEL_UP.code)) {
          service.channelUp(keyResponseListener);
          return;
        } else if (v_2.f(key, RemoteKey.KEY_CHANNEL_DOWN.code)) {

          service.channelDown(keyResponseListener);
          return;
        } else {
          String id = null;
          if (v_2.f(key, RemoteKey.KEY_GUIDE.code)) {
            id = "com.webos.app.livemenu";
          } else if (v_2.f(key, RemoteKey.KEY_SEARCH.code)) {
            id = "com.webos.app.voice";
          } else if (v_2.f(key, RemoteKey.KEY_LIVE_TV.code)) {
            id = "com.webos.app.livetv";
          } else {
            if (v_2.f(key, RemoteKey.KEY_EXIT.code)) {
              // With no stored session, exit does nothing.
              if (launchSession != null) {
                launchSession.close(new AppResponseListener(0));
              }
              return;
            } else if (v_2.f(key, RemoteKey.KEY_SETTINGS.code)) {
              id = "com.palm.app.settings";
            } else {
              if (v_2.f(key, RemoteKey.KEY_MENU.code)) {
                id = "com.webos.app.tvuserguide";
              } else {
                service.sendSpecialKey(key, keyResponseListener);
                return;
              }
            }
          }

          launchApp(id);
        }
      }
    }
  }

  /**
   * Every state is logged before it is posted.
   */
  public static void postState(DeviceState uiState) {
    RemoteLogger.logDebug("LG DeviceType = " + uiState.name());
    connectionState.g(uiState);
  }


}
