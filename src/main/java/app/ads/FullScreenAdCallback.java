/*
 * Passes a full-screen ad's lifecycle on to the caller. Clicks and impressions are logged when
 * AdLoader.eventReporter is set, and an impression reports TRUE to onShowResult. Dismissal marks
 * the ad shown in AdCache and reports FALSE, and a failure to show calls onFailed.
 */
package app.ads;

import androidx.lifecycle.AdEventLogger;

import app.ads2.NoOpFailureAction;
import app.callbacks.AdResultCallback;

import best.ldyt.ad_admob.AdName;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final AdName adName;
    public final Function0 onFailed;
    public final Function1 onShowResult;

    public FullScreenAdCallback(AdName adName, AdResultCallback onShowResult, NoOpFailureAction onFailed) {
        this.adName = adName;
        this.onShowResult = onShowResult;
        this.onFailed = onFailed;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logClick(this.adName);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError p0) {
        super.onAdFailedToShowFullScreenContent(p0);
        // No markAdShown here, so an interstitial that failed to show stays held in AdCache.
        this.onFailed.invoke();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdCache.markAdShown(this.adName);
        // An ad that records an impression and is then dismissed calls onShowResult twice, first
        // with TRUE and then with FALSE, so the callback must cope with both calls.
        this.onShowResult.invoke(Boolean.FALSE);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        if (AdLoader.eventReporter != null) {
            AdEventLogger.logImpression(this.adName);
        }
        this.onShowResult.invoke(Boolean.TRUE);
    }
}
