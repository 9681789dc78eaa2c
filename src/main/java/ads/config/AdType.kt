package ads.config

/**
 * The analytics event of an ad event: code 0 a load, 1 an impression, 2 a click; codes 0 and 1 are
 * told apart by the ad's kind, a click by the placement's name.
 */
enum class AdType(@JvmField val code: Int, @JvmField val typeName: String, @JvmField val eventName: String) {
    NATIVE_LOAD(0, "native", "ad_native_load"),
    INTERSTITIAL_LOAD(0, "interstitial", "ad_interstitial_load"),
    NATIVE_IMPRESSION(1, "native", "ad_native_impression"),
    INTERSTITIAL_IMPRESSION(1, "interstitial", "ad_interstitial_impression"),
    CLICK_NATIVE_SEARCH_DEVICE(2, "native_search_device", "ad_click_native_search_device"),
    CLICK_SEARCH_DEVICE_BACK(2, "interstitial_search_device_back", "ad_click_search_device_back"),
    CLICK_CONNECT_SUCCESS(2, "interstitial_connect_success", "ad_click_connect_success"),
    CLICK_CHANNEL(2, "interstitial_click_channel", "ad_click_channel"),
    CLICK_CHANNEL_N(2, "interstitial_click_channel_n", "ad_click_channel_n"),
    CLICK_REMOTE(2, "interstitial_click_remote", "ad_click_remote"),
}
