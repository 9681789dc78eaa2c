/*
 * Receives the ads SDK's initialization result for the splash screen, logs one line per mediation
 * adapter through RemoteLogger, and then sends the splash activity on to its main screen.
 * Navigation comes only after the loop has logged every entry in the status map. It does not
 * depend on the state each adapter reports, so an adapter that failed or is not ready does not
 * keep the app on the splash screen.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import app.tv.RemoteLogger;
import ldyt.tvremote.lg.control.ui.SplashPageActivity;

public final class AdInitListener implements OnInitializationCompleteListener {
    /**
     * Activity moved on once initialization finishes; it is set once in the constructor and is
     * never replaced.
     */
    public final SplashPageActivity activity;

    public AdInitListener(SplashPageActivity splashPageActivity) {
        this.activity = splashPageActivity;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = SplashPageActivity.defaultState;
        SplashPageActivity splashPageActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashPageActivity, "this$0");
        Intrinsics.checkNotNullParameter(initializationStatus, "it");
        Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
        Intrinsics.checkNotNullExpressionValue(adapterStatusMap, "getAdapterStatusMap(...)");
        // An empty status map logs nothing and goes straight to goToMain.
        Iterator<String> it = adapterStatusMap.keySet().iterator();
        while (it.hasNext()) {
            String adapterName = it.next();
            AdapterStatus adapterStatus = adapterStatusMap.get(adapterName);
            RemoteLogger remoteLogger = RemoteLogger.INSTANCE;
            // Throws if a key maps to a null status, which would end the callback before goToMain
            // is reached.
            Intrinsics.checkNotNull(adapterStatus);
            remoteLogger.getClass();
            // The text is "Init" directly followed by the formatted part, with no separator. %d
            // needs an integral latency value, and the state is written by its enum name.
            RemoteLogger.logAdmob("Init" + String.format("Adapter name: %s, Description: %s, Latency: %d , initializationState: %s", Arrays.copyOf(new Object[]{adapterName, adapterStatus.getDescription(), adapterStatus.getLatency(), adapterStatus.getInitializationState().name()}, 4)));
        }
        splashPageActivity.goToMain();
    }
}
