/*
 * Writes debug-level messages to the Android log under one fixed tag. Each category method
 * prefixes its message with a category word and passes it through logDebug. Every method rejects a
 * null message through Kotlin's parameter check.
 */
package app.tv;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteLogger {
    public static final RemoteLogger INSTANCE = new RemoteLogger();

    public static void logDebug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d("LGRemote", msg);
    }

    public static void logAdmob(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logDebug("Admob ".concat(msg));
    }

    public static void logRemoteConfig(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logDebug("RemoteConfig ".concat(msg));
    }

    public static void logLgPurchase(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logDebug("LGPurchase ".concat(msg));
    }
}
