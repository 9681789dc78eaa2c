/*
 * Converts the TV's launch point list into ChannelEntry objects and posts the whole list to
 * TvStatusController.launchPoints. Errors and the raw JSON go to TvStatusController's log.
 */
package app.datastore;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.model.ChannelEntry;

public final class LaunchPointsResponseListener implements WebOSTVService.LaunchPointsListener {
  @Override
  public void onError(ServiceCommandError error) {
    TvStatusController.logError(TvStatusController.INSTANCE, "mLaunchPointsListener", error);
  }

  @Override
  public void onSuccess(JSONArray launchPoints) {
    try {
      String appId;
      String title;
      String largeIcon;
      String iconColor;

      var json = launchPoints;

      TvStatusController.logMessage(TvStatusController.INSTANCE, "mLaunchPointsListener",
          "json " + (json != null ? json.toString() : null));

      // A null array is logged but posts nothing; an empty array posts an empty list.
      if (json != null) {
        var channels = new ArrayList<ChannelEntry>();
        int index = 0;
        int end = json.length();
        // The guard keeps the do-while loop from reading index 0 of an empty array.
        if (0 < end) {
          do {
            // A non-object element throws JSONException, which abandons the whole reply, so
            // nothing is posted for it.
            var jsonObject = json.getJSONObject(index++);
            // optString returns an empty string for a missing key, so these fields are never null.
            title = jsonObject.optString("title");
            largeIcon = jsonObject.optString("largeIcon");
            Intrinsics.checkNotNull(largeIcon);
            // Fall back to the small icon when no large one is given
            if (largeIcon.length() == 0) {
              // For example, an entry that has only "icon": "a.png" ends with the icon a.png; if
              // both keys are missing, the icon is empty.
              largeIcon = jsonObject.optString("icon");
            }

            appId = jsonObject.optString("id");
            iconColor = jsonObject.optString("iconColor");
            Intrinsics.checkNotNull(appId);
            Intrinsics.checkNotNull(title);
            Intrinsics.checkNotNull(largeIcon);
            ChannelEntry channel = new ChannelEntry();
            channel.appId = appId;
            channel.title = title;
            channel.icon = largeIcon;
            channel.iconColor = iconColor;
            channels.add(channel);
          } while (index < end);
        }

        // postValue delivers the list to observers on the main thread, so this callback may run on
        // any thread.
        TvStatusController.launchPoints.postValue(channels);
      }
    } catch (JSONException e) {
      // The original JSONException propagates unchanged as an unchecked throw; the throw keyword
      // lets the compiler see that this path ends.
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
