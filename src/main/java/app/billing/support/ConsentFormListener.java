package app.billing.support;

/**
 * Told when the consent form is dismissed or could not be shown; the error is null when the form
 * closed normally or none was needed.
 */
public interface ConsentFormListener {
    void onConsentError(FormError formError);
}
