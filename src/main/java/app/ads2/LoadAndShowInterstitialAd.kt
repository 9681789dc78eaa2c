/*
 * Loads an interstitial ad for the activity, but only if the view model allows this ad name. On
 * success it either shows the ad at once, or bumps the launch counter and passes the ad to the
 * activity's show action with the new count. Load failures are ignored.
 */
package app.ads2

import app.ads.AdLoader
import app.datastore.LaunchTimes
import best.ldyt.ad_admob.AdName
import com.google.android.gms.ads.interstitial.InterstitialAd
import ldyt.tvremote.lg.control.ui.base.BaseActivity

suspend fun BaseActivity<*>.loadAndShowInterstitialAd(adName: AdName, showAd: Boolean) {
    if (!applicationViewModel.canShowAd(adName)) {
        return
    }
    val context = applicationContext
    val currentActivity = this
    // The loader always receives showAd = true here; the function's showAd parameter only chooses
    // the branch inside success.
    AdLoader.loadInterstitialAd(
        context = context,
        adName = adName,
        showAd = true,
        isInterstitialType = true,
        maxRetryAttempts = currentActivity.returnErrTime,
        success = { ad: InterstitialAd ->
            if (showAd) {
                currentActivity.showInterstitialAd(ad, adName)
            } else {
                // The counter is incremented before it is read, so the action gets the new value.
                LaunchTimes.lastLaunchTime = LaunchTimes.lastLaunchTime + 1
                currentActivity.interstitialAdShowAction(adName, ad).invoke(LaunchTimes.lastLaunchTime)
            }
        },
        failed = {}
    )
}
