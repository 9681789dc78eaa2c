/*
 * Native-ad load listener for one AdName. It logs each delivered ad when AdLoader.eventReporter is
 * set, then resumes the waiting coroutine with that NativeAd.
 */
package app.ads;

import androidx.lifecycle.AdEventLogger;

import best.ldyt.ad_admob.AdName;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.coroutines.Continuation;


public final class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdName adName;
    public final Continuation continuation;

    public NativeLoadListener(AdName adName, Continuation safeCont) {
        this.adName = adName;
        this.continuation = safeCont;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logLoad(this.adName);
        }
        // Each delivered ad calls resumeWith on the same continuation.
        this.continuation.resumeWith(nativeAd);
    }
}
