/*
 * Logs the result of launching an app by id. On success it stores the new launch session in
 * TvConnectionManager so that the exit key can close it later.
 */
package app.datastore;

import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import app.tv.RemoteLogger;

public final class LaunchAppListener implements Launcher.AppLaunchListener {
  public final String appName;

  public LaunchAppListener(String appName) {
    this.appName = appName;
  }

  @Override
  public void onSuccess(LaunchSession session) {
    // Each success replaces the previous session; an error leaves the old one in place.
    TvConnectionManager.launchSession = session;

    RemoteLogger.logDebug("launchApp " + appName + " onSuccess");
  }

  @Override
  public void onError(ServiceCommandError error) {

    RemoteLogger.logDebug("launchApp " +
        appName +
        " error " + (error != null ? error.getMessage() : null));
  }

}
