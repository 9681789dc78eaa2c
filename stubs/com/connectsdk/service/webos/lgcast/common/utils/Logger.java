// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.webos.lgcast.common.utils;

import android.util.Log;

public final class Logger {
    public static void debug(String message) {
        Log.d("ConnectSDK", message);
    }
}
