// Stand-in for the User Messaging Platform (UMP) consent SDK's entry point: one consent information per app. With no form
// to show, the consent information update always succeeds, ads may be requested unless a test says otherwise, and a form
// to load and show counts as dismissed at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.support.ConsentRequestParameters;

public final class UserMessagingPlatform {
    /** For tests only: whether ads may be requested; true unless a test sets it. */
    public static boolean adsAllowed = true;

    private static final ConsentInformation consentInformation = new ConsentInformation() {
        @Override
        public boolean canRequestAds() {
            return adsAllowed;
        }

        /** Answers on the main thread, as the SDK does: the update always succeeds. */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /** Must be called on the main thread; no form is required, so the listener is told at once that it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
