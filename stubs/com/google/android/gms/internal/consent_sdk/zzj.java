// Stand-in for the UMP consent SDK's ConsentInformation: with no form to show, consent is obtained or not required.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.billing.support.BillingCheckResult;
import com.google.android.ump.ConsentInformation;

public final class zzj implements ConsentInformation {
    /** Whether ads may be requested; true unless a test sets it. */
    public static boolean adsAllowed = true;

    @Override
    public boolean canRequestAds() {
        return adsAllowed;
    }

    /** Answers on the main thread, as the SDK does: the update always succeeds. */
    @Override
    public void requestConsentInfoUpdate(Activity activity, BillingCheckResult params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
