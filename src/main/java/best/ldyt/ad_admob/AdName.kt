package best.ldyt.ad_admob

import java.io.Serializable

/**
 * The app's ad placements, each with its ad unit id (the Mobile Ads test units) and a name for the
 * analytics events.
 */
enum class AdName(val admobId: String, val adName: String) : Serializable {
    NATIVE_SEARCH_DEVICE("ca-app-pub-3940256099942544/2247696110", "native_search_device"),
    INTERSTITIAL_SEARCH_DEVICE_BACK("ca-app-pub-3940256099942544/1033173712", "interstitial_search_device_back"),
    INTERSTITIAL_CONNECT_SUCCESS("ca-app-pub-3940256099942544/1033173712", "interstitial_connect_success"),
    INTERSTITIAL_CLICK_CHANNEL("ca-app-pub-3940256099942544/1033173712", "interstitial_click_channel"),
    INTERSTITIAL_CLICK_CHANNEL_N("ca-app-pub-3940256099942544/1033173712", "interstitial_click_channel_n"),
    INTERSTITIAL_CLICK_REMOTE("ca-app-pub-3940256099942544/1033173712", "interstitial_click_remote");

    fun isInterstitialType(): Boolean = name.startsWith("INTERSTITIAL_")

    fun isNativeType(): Boolean = name.startsWith("NATIVE_")
}
