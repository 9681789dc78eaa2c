// Stand-in for the UMP consent SDK's ConsentForm: only its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    /**
     * Told when the consent form is dismissed or could not be shown; the error is null when the form
     * closed normally or none was needed.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
