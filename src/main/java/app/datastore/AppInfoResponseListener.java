/*
 * Reports running-app updates from the TV to TvStatusController's log: the raw app data on success
 * and the error on failure.
 */
package app.datastore;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;

public final class AppInfoResponseListener implements Launcher.AppInfoListener {
  @Override
  public void onError(ServiceCommandError error) {
    TvStatusController.logError(TvStatusController.INSTANCE, "AppInfoListener", error);

  }

  @Override
  public void onSuccess(AppInfo appInfo) {

    // A null update is logged as "appInfo null".
    TvStatusController.logMessage(TvStatusController.INSTANCE, "AppInfoListener", "appInfo "
        + (appInfo != null ? appInfo.getRawData() : null));
  }
}
