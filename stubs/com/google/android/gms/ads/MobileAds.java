// Stand-in for Google Mobile Ads: initialisation, and the record of ad requests made (a test may read it, or set noFill).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobileAds {
    /** Ad unit ids of every load requested, in order. */
    public static final List<String> adRequests = Collections.synchronizedList(new ArrayList<>());
    /** When a test sets it, every load fails with "no fill". */
    public static volatile boolean noFill;
    /** Set once the app initialised the SDK. */
    public static volatile boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        AdapterStatus ready = new AdapterStatus() {
            public String getDescription() { return "Ready"; }
            public int getLatency() { return 0; }
            public State getInitializationState() { return State.READY; }
        };
        post(() -> listener.onInitializationComplete(
                () -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready)));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
