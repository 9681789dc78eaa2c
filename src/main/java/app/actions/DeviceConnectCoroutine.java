package app.actions;

import android.os.BaseBundle;

import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity;

/**
 * Coroutine body that marks the discovery screen's result as a connect request and closes it.
 */
public final class DeviceConnectCoroutine extends i8.g_2 implements p8.p_2 {
    public final DiscoverDevicesActivity activity;

    public DeviceConnectCoroutine(DiscoverDevicesActivity discoverDevicesActivity, g8.e_2 continuation) {
        super(2, continuation);
        this.activity = discoverDevicesActivity;
    }

    @Override
    public final g8.e_2 create(Object value, g8.e_2 continuation) {
        // A fresh instance is bound to the same activity for each run.
        return new DeviceConnectCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceConnectCoroutine) create((z8.a0_2) scope, (g8.e_2) continuation)).invokeSuspend(d8.o_2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        oa.b_2.u(result);
        DiscoverDevicesActivity discoverActivity = this.activity;
        BaseBundle baseBundle = discoverActivity.bundle;
        com.android.billingclient.api.Intrinsics.checkNotNullParameter(baseBundle, "bundle");
        // Written before finish() so the value is in place when the activity closes.
        baseBundle.putString("data", "connect");
        discoverActivity.finish();
        return d8.o_2.INSTANCE;
    }
}
