package app.tasks;

import androidx.appcompat.app.StartedHolder;

import app.remote2.AppLogger;
import discovery.jmdns.JmdnsManager;

/**
 * Asks jmdns to resolve one service of the explorer's manager; jmdns then calls the service
 * listener's serviceResolved. Skipped when the manager has stopped.
 */
public final class ResolveTask implements Runnable {
    public final StartedHolder host;
    public final String type;
    public final String name;
    public final String hostName;
    /** Seconds to wait for the answer. */
    public final int timeoutSeconds;

    public ResolveTask(StartedHolder host, String type, String name, String hostName, int timeoutSeconds) {
        this.host = host;
        this.type = type;
        this.name = name;
        this.hostName = hostName;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public void run() {
        JmdnsManager manager;
        synchronized (host) {
            manager = host.a ? (JmdnsManager) host.b : null;
        }
        if (manager == null || manager.jmdns == null) {
            AppLogger.debug("JmdnsManager", "Not started, resolve of " + name + " skipped", null);
            return;
        }
        manager.jmdns.requestServiceInfo(type, name, timeoutSeconds * 1000L);
    }
}
