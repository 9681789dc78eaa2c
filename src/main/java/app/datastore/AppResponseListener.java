/*
 * Logs the outcome of TV commands. The mode chosen at construction picks the message: 0 for
 * closing the launched app, anything else for key control.
 */
package app.datastore;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import app.tv.RemoteLogger;

public final class AppResponseListener implements ResponseListener<Object> {
  public final int mode;

  public AppResponseListener(int mode) {
    this.mode = mode;
  }

  @Override
  public void onError(ServiceCommandError error) {
    // The app id comes from whatever session TvConnectionManager holds when the callback runs, or
    // null if it holds none.
    switch (mode) {
      case 0: {
        LaunchSession session = TvConnectionManager.launchSession;
        var msg = "closeApp " +
            (session != null ? session.getAppId() : null) + " error " + (error != null ? error.getMessage() : null);
        RemoteLogger.logDebug(msg);
        return;
      }
      default: {
        var msg = "keyControl:onError";
        RemoteLogger.logDebug(msg);
        return;
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    // Same split as onError; the result is printed through toString, or as null.
    switch (mode) {
      case 0: {
        LaunchSession session = TvConnectionManager.launchSession;
        RemoteLogger.logDebug("closeApp " +
                (session != null ? session.getAppId() : null) + " onSuccess " + (result != null ? result.toString() : null));
        return;
      }
      default: {
        RemoteLogger.logDebug("keyControl:onSuccess");
        return;
      }
    }
  }
}
