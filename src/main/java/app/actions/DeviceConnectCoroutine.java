package app.actions;

import android.os.BaseBundle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity;

/**
 * Coroutine body that marks the discovery screen's result as a connect request and closes it.
 */
public final class DeviceConnectCoroutine extends SuspendLambda implements Function2 {
    public final DiscoverDevicesActivity activity;

    public DeviceConnectCoroutine(DiscoverDevicesActivity discoverDevicesActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = discoverDevicesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance is bound to the same activity for each run.
        return new DeviceConnectCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceConnectCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DiscoverDevicesActivity discoverActivity = this.activity;
        BaseBundle baseBundle = discoverActivity.bundle;
        Intrinsics.checkNotNullParameter(baseBundle, "bundle");
        // Written before finish() so the value is in place when the activity closes.
        baseBundle.putString("data", "connect");
        discoverActivity.finish();
        return Unit.INSTANCE;
    }
}
