/*
 * A coroutine body that puts a loaded native ad into its view and then tells the activity it
 * succeeded; invoke clones it with create for the caller's continuation and runs it at once, never
 * suspending.
 */
package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ldyt.tvremote.lg.control.ui.base.BaseActivity;
import ldyt.tvremote.lg.control.ui.view.LGNativeView;

import app.util.CompatUtils;

public final class NativeAdDisplay extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LGNativeView view;
    public final NativeAd nativeAd;
    public final BaseActivity context;

    public NativeAdDisplay(LGNativeView view, NativeAd nativeAd, BaseActivity context, Continuation completion) {
        super(2, completion);
        this.view = view;
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        // 0 is View.VISIBLE; the view is shown before the ad is bound, and the activity hears of
        // success only after both steps.
        this.view.setVisibility(0);
        this.view.setNativeAd(this.nativeAd);
        this.context.showNativeSuccess();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NativeAdDisplay(this.view, this.nativeAd, this.context, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NativeAdDisplay) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
