// Stand-in for the UMP consent SDK: the form-loaded callback that shows the form and reports its dismissal.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.billing.support.ConsentFormListener;

public final class zzbl {
    public final Activity activity;
    public final ConsentFormListener listener;

    public zzbl(Activity activity, ConsentFormListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
