/*
 * Connects the interstitial load callback to a suspended coroutine. On success it logs the load
 * when eventReporter is set and resumes with the InterstitialAd. On failure it resumes with null.
 */
package app.ads;

import androidx.lifecycle.AdEventLogger;

import best.ldyt.ad_admob.AdName;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.coroutines.Continuation;


public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdName adName;
    public final Continuation continuation;

    public InterstitialLoadCallback(AdName adName, Continuation safeCont) {
        this.adName = adName;
        this.continuation = safeCont;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logLoad(this.adName);
        }
        continuation.resumeWith(ad);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        super.onAdFailedToLoad(p0);
        // The LoadAdError is dropped; the caller tells failure apart only by the null result.
        continuation.resumeWith((Object) null);
    }
}
