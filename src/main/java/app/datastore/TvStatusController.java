/*
 * Collects what the connected TV reports into static LiveData that screens observe. The volume
 * listener posts each status it receives, and resetStatus ends the subscriptions and empties the
 * launch points. Every member is static, and INSTANCE is only handed to the log helpers.
 */
package app.datastore;

import androidx.lifecycle.MutableLiveData;

import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelEntry;
import app.tv.RemoteLogger;

/**
 * What the connected TV reports: its launch points, its volume status (volumeStatus, which the
 * mute button follows), the shared listeners that fill them and the running subscriptions.
 */
public final class TvStatusController {
  public static final TvStatusController INSTANCE = new TvStatusController();
  public static final MutableLiveData<List<ChannelEntry>> launchPoints = new MutableLiveData<>();
  public static final MutableLiveData<VolumeControl.VolumeStatus> volumeStatus = new MutableLiveData<>();
  public static final ArrayList<ServiceSubscription<?>> subscriptions = new ArrayList<>();
  public static final LaunchPointsResponseListener launchPointsListener = new LaunchPointsResponseListener();
  public static final AppInfoResponseListener appInfoListener = new AppInfoResponseListener();
  public static final TextInputStatusResponseListener textInputStatusListener = new TextInputStatusResponseListener();
  public static final VolumeControl.VolumeStatusListener volumeStatusListener = new VolumeControl.VolumeStatusListener() {
    @Override
    public void onSuccess(VolumeControl.VolumeStatus status) {
      logMessage(INSTANCE, "VolumeStatusListener", "mute " + status.isMute + " volume " + status.volume);
      // postValue may be called from any thread; observers get the latest value on the main
      // thread, so statuses that arrive in quick succession can collapse into one.
      volumeStatus.postValue(status);
    }

    @Override
    public void onError(ServiceCommandError error) {
      logError(INSTANCE, "VolumeStatusListener", error);
    }
  };

  public static void logError(TvStatusController controller, String tag, ServiceCommandError error) {
    // A null error still logs, as "tag onError null"; the controller argument is not read.
    RemoteLogger.logDebug(tag + " onError " + (error != null ? error.getMessage() : null));
  }

  public static void logMessage(TvStatusController controller, String tag, String message) {
    RemoteLogger.logDebug(tag + " " + message);
  }

  /** Ends every subscription and clears the app list. */
  public static void resetStatus() {
    // Each subscription is ended before the list is cleared, so none stays live after its
    // reference is dropped.
    for (ServiceSubscription<?> subscription : subscriptions) {
      subscription.unsubscribe();
    }
    subscriptions.clear();
    // Posting an empty list rather than null lets observers show an empty app list without a null
    // check.
    launchPoints.postValue(new ArrayList<>());
  }
}
