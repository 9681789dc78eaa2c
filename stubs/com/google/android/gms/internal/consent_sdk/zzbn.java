// Stand-in for the UMP consent SDK's form loader (loadAndShowConsentFormIfRequired): no form is required, so the form counts as dismissed at once.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class zzbn {
    public void zzb(zzbl onLoaded, zzbm onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.listener.onConsentError(null));
    }
}
