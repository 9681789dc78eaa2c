/*
 * Runnable that, when run, delivers one lifecycle event to every PlatformListener in the given
 * ListenerSet. eventType 1, 2 and 3 call onConnected, onStartFailed and onStarted respectively.
 */
package app.cymeren.platform;

import java.util.Set;

import app.dispatch.ListenerSet;
import app.remote2.AppLogger;

/**
 * Runnable object to notify the platform observers
 */
public final class ListenerNotifier implements Runnable {

    public final int eventType;
    public final ListenerSet registry;

    public ListenerNotifier(final ListenerSet registry, final int eventType, final int n) {
        this.registry = registry;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        for (final PlatformListener platformListener : (Set<PlatformListener>) this.registry.listeners) {
            try {
                // Any other eventType matches no case, so listeners are iterated but none is
                // called.
                switch (this.eventType) {
                    case 1: {
                        platformListener.onConnected();
                        continue;
                    }
                    case 2: {
                        platformListener.onStartFailed();
                        continue;
                    }
                    case 3: {
                        platformListener.onStarted();
                        continue;
                    }
                }
            }
            catch (Exception ex) {
                // A listener that throws is logged and skipped, so the remaining listeners are
                // still notified.
                AppLogger.error("CymeRenPlatform", "CymeRenPlatformListener error", ex);
            }
        }
    }
}
