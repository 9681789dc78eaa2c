/*
 * Ad listener tied to one AdName and one suspended coroutine. Clicks and impressions are logged
 * only when AdLoader.eventReporter is set. An impression marks the ad shown in AdCache, and a load
 * failure resumes the coroutine with null.
 */
package app.ads;

import androidx.lifecycle.AdEventLogger;

import best.ldyt.ad_admob.AdName;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.coroutines.Continuation;


public final class AdEventListener extends AdListener {

    public final AdName adName;
    public final Continuation continuation;

    public AdEventListener(AdName adName, Continuation safeCont) {
        this.continuation = safeCont;
        this.adName = adName;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logClick(this.adName);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logImpression(this.adName);
        }
        // The impression, not the click, is what stamps the show time and, for interstitials,
        // releases the cached ad.
        AdCache.markAdShown(this.adName);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        super.onAdFailedToLoad(p0);
        // The LoadAdError is discarded; the waiting code only sees null, meaning no ad.
        continuation.resumeWith((Object) null);
    }
}
