// Stand-in for the UMP consent SDK: the form-load failure callback, which reports the error as a dismissal.
package com.google.android.gms.internal.consent_sdk;

import app.billing.support.ConsentFormListener;

public final class zzbm {
    public final ConsentFormListener listener;

    public zzbm(ConsentFormListener listener) {
        this.listener = listener;
    }
}
