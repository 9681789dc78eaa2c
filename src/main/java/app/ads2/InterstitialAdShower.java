/*
 * A coroutine body that shows an already loaded interstitial ad on the given activity, but only
 * when the activity's AdViewModel allows that ad name. The constructor captures the activity, name
 * and ad. invoke builds a fresh copy bound to the caller's continuation through create and runs
 * invokeSuspend on it. That step finishes without suspending and returns Unit.
 */
package app.ads2;

import app.ads.FullScreenAdCallback;

import best.ldyt.ad_admob.AdName;

import app.callbacks.AdResultCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ldyt.tvremote.lg.control.ui.base.BaseActivity;

import app.util.CompatUtils;

import app.core.AdViewModel;

public final class InterstitialAdShower extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity context;
    public final AdName name;
    public final InterstitialAd ad;

    public InterstitialAdShower(BaseActivity context, AdName name, InterstitialAd ad, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.name = name;
        this.ad = ad;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        BaseActivity activity = this.context;
        AdViewModel applicationViewModel = activity.getApplicationViewModel();
        AdName adName = this.name;
        // When the view model refuses, nothing is shown and no callback is attached to the ad.
        if (!applicationViewModel.canShowAd(adName)) {
            return Unit.INSTANCE;
        } else {
            AdResultCallback onShown = new AdResultCallback(5, activity, adName);
            NoOpFailureAction onFailure = NoOpFailureAction.INSTANCE;
            InterstitialAd interstitialAd = this.ad;
            // The full-screen callback is attached before show so every event raised while the ad
            // is on screen reaches onShown or onFailure.
            interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(adName, onShown, onFailure));
            interstitialAd.show(activity);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InterstitialAdShower(this.context, this.name, this.ad, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdShower) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
