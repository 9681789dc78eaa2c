package app.ads;

import android.util.Log;

import app.actions.ConsentController;
import app.billing.support.ConsentFormListener;
import app.billing.support.FormError;

import ldyt.tvremote.lg.control.ui.SplashPageActivity;

public final class ConsentFormCallback implements ConsentFormListener {

    public final ConsentController listener;

    public ConsentFormCallback(ConsentController controller) {
        this.listener = controller;
    }

    @Override
    public final void onConsentError(FormError formError) {
        // Code and message are read only when formError is non-null, so a null error logs "null".
        Log.d(
                "AdGoogle",
                "loadAndShowConsentFormIfRequired errorCode = "
                        + (formError != null ? formError.errorCode : null)
                        + " message = "
                        + (formError != null ? formError.message : null));

        // Ads are still initialized after a consent error, so the error does not block them.
        SplashPageActivity.initAds(listener.activity);
    }
}
