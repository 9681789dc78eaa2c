package app.actions

import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import app.tv.RemoteLogger
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Timeout watchdog: counts up and logs the count every second. Past 60 seconds it
 * cancels the scan job, resets the count and, if the native ad view is showing,
 * launches the native ad block.
 */
class SearchTimeoutTask(private val activity: DiscoverDevicesActivity) {

    suspend fun run() {
        delay(1_000)
        while (true) {
            // The count lives on the activity, so other code shares and can reset it.
            activity.retryCount++
            val adName = "${AdName.NATIVE_SEARCH_DEVICE.adName} wait ${activity.retryCount} s"
            RemoteLogger.logAdmob(adName)
            // The check is strict: the cancel fires on the 61st pass, and the count then restarts
            // from zero.
            if (activity.retryCount > 60) {
                activity.deviceScanJob?.cancel(null)
                activity.retryCount = 0
                if (activity.binding.mNativeView.nativeAdLoaded) {
                    // The native ad block launches only while the native view already shows an ad.
                    activity.lifecycleScope.launch { NativeAdBlock(activity).run() }
                }
            }
            delay(1_000)
        }
    }
}
