/*
 * Holds the remote config key strings for ad placements and groups some of them into two lookup
 * maps keyed by AdName, built once in the static block when the class loads. searchDeviceAds
 * covers the native search-device ad and the interstitials for search-device back and connect
 * success. clickChannelAds covers the channel and remote click interstitials. The pro and
 * request-interval keys are plain constants outside both maps.
 */
package ads.config;

import best.ldyt.ad_admob.AdName;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class AdConfigKeys {

  /**
   * Companion has no members, so this field only provides one shared Companion instance.
   */
  public static final Companion Companion = new Companion();

  public static final class Companion {
  }
  public static final Map<AdName, String> searchDeviceAds;
  public static final Map<AdName, String> clickChannelAds;
  public static final String KEY_CLICK_CHANNEL_FIRST =
      "click_channel_first";

  public static final String KEY_CLICK_CHANNEL_N = "click_channel_n";

  public static final String KEY_CLICK_REMOTE_N = "click_remote_n";

  public static final String KEY_SEARCH_DEVICE_BACK = "search_device_back";

  public static final String KEY_CONNECT_SUCCESS = "connect_success";

  public static final String KEY_NATIVE_SEARCH_DEVICE = "native_searchdevice";

  public static final String KEY_ENABLE_PRO = "enable_pro";

  public static final String KEY_PRO_OPEN_APP_SHOW = "pro_openapp_show";

  public static final String KEY_AD_REQUEST_INTERVAL_TIME = "ad_request_interval_time";

  public static final String KEY_INTERSTITIAL_N_SHOW_PRO = "interstitial_n_show_pro";

  // Ad placements paired with their remote config keys
  static {
    // Each Pair pairs an AdName with its key, and the pairs go to mapOf in array order.
    searchDeviceAds =
        MapsKt.mapOf(
            new Pair[] {
              new Pair(AdName.NATIVE_SEARCH_DEVICE, KEY_NATIVE_SEARCH_DEVICE),
              new Pair(AdName.INTERSTITIAL_SEARCH_DEVICE_BACK, KEY_SEARCH_DEVICE_BACK),
              new Pair(AdName.INTERSTITIAL_CONNECT_SUCCESS, KEY_CONNECT_SUCCESS)
            });
    // INTERSTITIAL_CLICK_CHANNEL maps to the _first key and INTERSTITIAL_CLICK_CHANNEL_N to the _n
    // key, so the two channel placements read separate config values.
    clickChannelAds =
        MapsKt.mapOf(
            new Pair[] {
              new Pair(AdName.INTERSTITIAL_CLICK_CHANNEL, KEY_CLICK_CHANNEL_FIRST),
              new Pair(AdName.INTERSTITIAL_CLICK_CHANNEL_N, KEY_CLICK_CHANNEL_N),
              new Pair(AdName.INTERSTITIAL_CLICK_REMOTE, KEY_CLICK_REMOTE_N)
            });
  }
}
