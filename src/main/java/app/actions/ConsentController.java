/*
 * Decides for the splash activity whether ads can start at once or a consent step must run first.
 * Any consent job the activity still holds is cancelled before either path, so only the latest
 * check carries on.
 */
package app.actions;

import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentFormCallback;
import app.ads.ConsentManager;
import ldyt.tvremote.lg.control.ui.SplashPageActivity;
import kotlinx.coroutines.Job;

public final class ConsentController {
    public final SplashPageActivity activity;

    public ConsentController(SplashPageActivity splashPageActivity) {
        this.activity = splashPageActivity;
    }

    /**
     * With needConsent false, ads are initialized at once. With it true, the outcome goes to a
     * ConsentFormCallback that wraps a new controller for the same activity. The callback gets a
     * null error right away, or it is handed to the library, which loads and shows the form only
     * if one is required.
     */
    public final void checkConsent(boolean needConsent) {
        int i = SplashPageActivity.defaultState;
        SplashPageActivity splashPageActivity = this.activity;
        Job pendingConsentJob = splashPageActivity.consentJob;
        if (pendingConsentJob != null) {
            pendingConsentJob.cancel(null);
        }
        if (!needConsent) {
            SplashPageActivity.initAds(splashPageActivity);
        } else {
            // Resolving the Kotlin Lazy here creates the manager on first access and reuses it on
            // later calls.
            ConsentManager consentManager = (ConsentManager) splashPageActivity.consentHelperLazy.getValue();
            ConsentController controller = new ConsentController(splashPageActivity);
            consentManager.getClass();
            ConsentFormCallback callback = new ConsentFormCallback(controller);
            // Ads may already be requested; otherwise load the consent form first
            if (UserMessagingPlatform.getConsentInformation(splashPageActivity).canRequestAds()) {
                callback.onConsentFormDismissed(null);
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(splashPageActivity, callback);
            }
        }
    }
}
