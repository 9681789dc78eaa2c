/*
 * Logs text-input status updates from the TV, serializing each status object to JSON with Gson,
 * and passes errors to TvStatusController's log.
 */
package app.datastore;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.gson.Gson;

public  final class TextInputStatusResponseListener implements TextInputControl.TextInputStatusListener {
  @Override
  public void onError(ServiceCommandError error) {
    TvStatusController.logError(TvStatusController.INSTANCE, "TextInputStatusListener", error);
  }

  @Override
  public void onSuccess(TextInputStatusInfo textInputStatusInfo) {
    var status = textInputStatusInfo;

    // A new Gson instance is made for each update; a null status serializes as the text null.
    TvStatusController.logMessage(TvStatusController.INSTANCE, "TextInputStatusListener", "info " + new Gson().toJson(status));
  }
}
