/*
 * Runs when the consent form closes. It logs the form's error code and message under the
 * "AdGoogle" tag, both printed as null when there is no error. It then starts ad initialization on
 * the controller's activity.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.actions.ConsentController;
import ldyt.tvremote.lg.control.ui.SplashPageActivity;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentController listener;

    public ConsentFormCallback(ConsentController controller) {
        this.listener = controller;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Log.d(
                "AdGoogle",
                "loadAndShowConsentFormIfRequired errorCode = "
                        + (formError != null ? formError.errorCode : null)
                        + " message = "
                        + (formError != null ? formError.message : null));

        // Reached whether or not formError is set, so a form error still leads to ad setup.
        SplashPageActivity.initAds(listener.activity);
    }
}
