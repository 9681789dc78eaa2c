/*
 * Starts loading an interstitial ad without showing it, when the view model allows the ad. No
 * success or failure callbacks are passed.
 */
package app.ads2

import app.ads.AdLoader
import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.base.BaseActivity

suspend fun BaseActivity<*>.preloadInterstitialAd(adName: AdName) {
    if (!applicationViewModel.canShowAd(adName)) {
        return
    }
    val currentActivity = this
    val context = applicationContext
    AdLoader.loadInterstitialAd(
        context = context,
        adName = adName,
        showAd = false,
        isInterstitialType = true,
        maxRetryAttempts = currentActivity.returnErrTime,
    )
}
