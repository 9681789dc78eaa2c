/*
 * Runs one discovery platform job chosen by kind. Kinds 12 and 13 act on the jmdns manager in a
 * StartedHolder, 14 makes a router serve, and any other kind hands a network event to the platform
 * singleton. Owner is read only by 12 and 13, and arg only by 13, 14 and the last case, so each
 * kind needs its own owner and argument types.
 */
package androidx.appcompat.widget;

import java.io.IOException;

import androidx.appcompat.app.StartedHolder;

import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import app.typeface.ClientConfig;
import discovery.ThreadPoolServiceRouter;
import discovery.jmdns.JmdnsManager;

/**
 * A discovery platform task; the int picks the job:
 * 12 search anew, 13 register the local device manager
 * record, 14 serve one router's connections, 15 hand a network event to the platform.
 */
public final class PlatformJob implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public PlatformJob(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
            case 13: {
                StartedHolder holder = (StartedHolder) owner;
                // The holder's flag must be set before its manager is used; on an unset holder the
                // job only logs and does nothing.
                if (!holder.a) {
                    AppLogger.error("JmdnsManager", "Out of Order call. This should not happen", null);
                    return;
                }
                JmdnsManager manager = (JmdnsManager) holder.b;
                if (kind == 12) {
                    manager.search();
                    return;
                }
                try {
                    // An IOException from registering is logged, not rethrown, since run cannot
                    // throw checked exceptions.
                    manager.registerLocalDevice((ClientConfig) arg);
                } catch (IOException e) {
                    AppLogger.error("JmdnsManager", "Failed to register the local record", e);
                }
                return;
            }
            case 14:
                try {
                    ((ThreadPoolServiceRouter) arg).serve();
                } catch (Exception e) {
                    AppLogger.error("PlatformCoreManager", "Router stopped serving", e);
                }
                return;
            // Every kind other than 12, 13 and 14 comes here, 15 included; with no platform
            // instance the event is dropped.
            default: {
                PlatformCoreManager platform = PlatformCoreManager.getInstance();
                if (platform != null) {
                    platform.onNetworkEvent((NetworkEvent) arg);
                }
            }
        }
    }
}
