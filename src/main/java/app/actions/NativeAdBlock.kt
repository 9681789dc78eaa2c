package app.actions

import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity

/**
 * Launched by SearchTimeoutTask once the native ad has shown for a minute: loads a fresh native
 * ad into the discovery screen's slot (its success starts the next timeout).
 */
class NativeAdBlock(private val activity: DiscoverDevicesActivity) {

    fun run() {
        activity.loadNativeAd(AdName.NATIVE_SEARCH_DEVICE, activity.binding.mNativeView)
    }
}
