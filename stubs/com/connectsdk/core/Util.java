// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private static Handler handler;

    /** Callbacks reach the app on the main thread, as its handlers set LiveData and touch views. */
    public static synchronized void runOnUI(Runnable runnable) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
