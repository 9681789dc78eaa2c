package app.ads2

import android.view.View
import app.ads.AdLoader
import app.callbacks.AdResultCallback
import androidx.lifecycle.OwnerAction
import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import ldyt.tvremote.lg.control.ui.view.LGNativeView

/**
 * Loads a native ad into the provided view.
 *
 * @param adName The name of the ad.
 * @param view The LGNativeView to load the ad into.
 */
suspend fun BaseActivity<*>.loadNativeAdIntoView(adName: AdName, view: LGNativeView) {
    // When ads are disallowed, the view is hidden rather than left empty, and no load starts.
    val wasAdShowingAllowed = applicationViewModel.canShowAd(adName)
    if (!wasAdShowingAllowed) {
        view.visibility = View.GONE
        return
    }

    val currentActivity = this
    val context = applicationContext

    // Both the success and the failure callback are bound to the target view.
    AdLoader.loadNativeAd(
        context = context,
        adName = adName,
        showAd = true,
        isInterstitialType = false,
        native = true,
        maxRetryAttempts = currentActivity.returnErrTime,
        success = AdResultCallback(4, currentActivity, view),
        failed = OwnerAction(view, 9)
    )
}
