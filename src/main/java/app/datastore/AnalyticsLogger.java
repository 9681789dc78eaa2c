/*
 * Sends named analytics events and mirrors each one to the remote debug log. It also maps an ad
 * type code and an ad name to an event name through the AdType table.
 */
package app.datastore;

import android.os.Bundle;

import ads.config.AdType;
import app.callback.AnalyticsHolder;
import app.tv.RemoteLogger;

import best.ldyt.ad_admob.AdName;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {
  public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

  public static void logAnalyticsEvent(Bundle param, String name) {
    // The debug line is written before the null checks, so it appears even for calls that then
    // fail them.
    var sb = "[" + name + "] " + param;
    RemoteLogger.INSTANCE.logDebug("LGFirebase " + sb);
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(param, "param");
    // An empty name is written to the debug log but never sent to analytics.
    if (name.length() != 0) {
      AnalyticsHolder.getAnalytics().logEvent(name, param);
    }
  }

  /**
   * The logger argument is not used; the event is sent with an empty Bundle.
   */
  public static void logNamedEvent(AnalyticsLogger logger, String name) {

    logAnalyticsEvent(new Bundle(), name);
  }

  public final void logAdEvent(int typeAd, AdName adName) {
    Intrinsics.checkNotNullParameter(adName, "adName");
    var type = adName;
    String typeName;
    String eventName;
    var adTypes = AdType.values();
    var count = adTypes.length;
    for (var index = 0; index < count; ++index) {
      var adType = adTypes[index];
      var code = adType.code;
      // Codes 0 and 1 classify the ad by its native or interstitial flag; every other code
      // compares against the ad's own name.
      if (code != 0 && code != 1) {
        typeName = adName.getAdName();
      } else if (type.isNativeType()) {
        typeName = "native";
      } else if (type.isInterstitialType()) {
        typeName = "interstitial";
      } else {
        typeName = "";
      }

      // The first entry whose type name and code both match wins. If none matches, an empty name
      // is logged, which sends nothing.
      if (Intrinsics.areEqual(adType.typeName, typeName) && adType.code == typeAd) {
        eventName = adType.eventName;

        logNamedEvent(this, eventName);
        return;
      }
    }

    eventName = "";

    logNamedEvent(this, eventName);

  }
}
