package app.ads

import android.content.Context
import app.datastore.AnalyticsLogger
import best.ldyt.ad_admob.AdName
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the app's ads through Mobile Ads, keeps the last one of each kind in [AdCache] and hands
 * it to the caller. [eventReporter] gets the load, impression and click events once the app set
 * it.
 */
object AdLoader {
    @JvmField
    var eventReporter: AnalyticsLogger? = null

    suspend fun loadInterstitialAd(
        context: Context,
        adName: AdName,
        showAd: Boolean,
        isInterstitialType: Boolean,
        maxRetryAttempts: Long,
        success: (InterstitialAd) -> Unit = {},
        failed: () -> Any? = {},
    ) {
        @Suppress("UNCHECKED_CAST")
        loadAd(context, adName, showAd, isInterstitialType, false, maxRetryAttempts, success as (Any?) -> Any?, failed)
    }

    suspend fun loadNativeAd(
        context: Context,
        adName: AdName,
        showAd: Boolean,
        isInterstitialType: Boolean,
        native: Boolean,
        maxRetryAttempts: Long,
        success: (NativeAd) -> Unit,
        failed: () -> Any?,
    ) {
        @Suppress("UNCHECKED_CAST")
        loadAd(context, adName, showAd, isInterstitialType, native, maxRetryAttempts, success as (Any?) -> Any?, failed)
    }

    /**
     * Takes the cached ad when one is waiting to be shown, else loads one, trying again up to
     * [maxRetryAttempts] more times. When [showAd] is false the ad is only cached.
     */
    suspend fun loadAd(
        context: Context?,
        adName: AdName?,
        showAd: Boolean,
        isInterstitialType: Boolean,
        native: Boolean,
        maxRetryAttempts: Long,
        onLoaded: Function1<Any?, Any?>?,
        onFailed: Function0<Any?>?,
    ): Any? {
        val name = adName ?: return null
        val cached: Any? = if (isInterstitialType && !native) AdCache.interstitialAd else null
        var ad = if (showAd) cached else null
        var attempt = 0L
        while (ad == null && attempt <= maxRetryAttempts) {
            ad = if (native) loadNative(context!!, name) else loadInterstitial(context!!, name)
            attempt++
        }
        if (ad == null) {
            onFailed?.invoke()
            return null
        }
        when (ad) {
            is NativeAd -> AdCache.cacheNative(name, ad)
            is InterstitialAd -> AdCache.cacheInterstitial(ad, name)
        }
        if (showAd) {
            onLoaded?.invoke(ad)
        }
        return ad
    }

    /** Shows the cached interstitial through [onShowResult], or reports [onFailed] when none waits. */
    suspend fun showAd(
        context: Context?,
        adName: AdName?,
        isInterstitialType: Boolean,
        forced: Boolean,
        maxRetryAttempts: Long,
        onShowResult: Function1<Any?, Any?>?,
        onFailed: Function0<Any?>?,
    ): Any? = loadAd(context, adName, true, isInterstitialType, false, if (forced) maxRetryAttempts else -1L, onShowResult, onFailed)

    private suspend fun loadInterstitial(context: Context, adName: AdName): InterstitialAd? = suspendCoroutine { cont ->
        InterstitialAd.load(context, adName.admobId, AdRequest.Builder().build(), InterstitialLoadCallback(adName, cont))
    }

    private suspend fun loadNative(context: Context, adName: AdName): NativeAd? = suspendCoroutine { cont ->
        com.google.android.gms.ads.AdLoader.Builder(context, adName.admobId)
            .forNativeAd(NativeLoadListener(adName, cont))
            .withAdListener(AdEventListener(adName, cont))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
