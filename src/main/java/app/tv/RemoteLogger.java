package app.tv;

import android.util.Log;

import com.android.billingclient.api.v_2;

public final class RemoteLogger {
    public static final RemoteLogger INSTANCE = new RemoteLogger();

    public static void logDebug(String msg) {
        v_2.t(msg, "msg");
        Log.d("LGRemote", msg);
    }

    public static void logAdmob(String msg) {
        v_2.t(msg, "msg");
        logDebug("Admob ".concat(msg));
    }

    public static void logRemoteConfig(String msg) {
        v_2.t(msg, "msg");
        logDebug("RemoteConfig ".concat(msg));
    }

    public static void logLgPurchase(String msg) {
        v_2.t(msg, "msg");
        logDebug("LGPurchase ".concat(msg));
    }
}
