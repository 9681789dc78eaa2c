/*
 * Runs one stop, search, stopSearch or cache-clearing request against the JmdnsManager held in
 * target.b. Each branch first checks target.a. Only the stop branch changes target.a, setting it
 * to false at the very end. Stop tears down in a fixed order: unregister services, close jmdns,
 * release it, unregister notifier listeners, clear both caches, then drop references. The other
 * branches each forward to a single manager call, and stopSearch also updates the registrar.
 */
package discovery.jmdns;

import androidx.appcompat.app.StartedHolder;

import java.io.IOException;

import discovery.DeviceExplorer;
import discovery.DeviceDiscoveryManager;
import discovery.ManagerCallback;
import discovery.RegistrarService;
import discovery.SearchListener;

import app.typeface.DeviceRegistry;

import discovery.DiscoveryNotifier;

import app.remote2.AppLogger;
import app.remote2.MetricOperation;

/**
 * Runs one manager operation selected by action: 0 stop, 1 search, 2 stopSearch, 3 clear
 * discovered cache, anything else clear the DeviceDiscoveryManager cache. When target.a is false, stop
 * is ignored and every other action only logs an error.
 */
public final class JmdnsManagerTask implements Runnable {
    private static final String TAG = "JmdnsManager";

    /**
     * Chosen at construction and read once per run; any value other than 0 to 3 takes the default
     * branch.
     */
    public final int action;
    /**
     * run reads target.a in every branch, casts target.b to JmdnsManager, and writes target.a only
     * at the end of a successful stop.
     */
    public final StartedHolder target;

    public JmdnsManagerTask(StartedHolder host, int action) {
        super();
        this.action = action;
        this.target = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // A stop arriving when target.a is already false only logs at debug level, so a
                // second stop after a completed one does nothing.
                if (!target.a) {
                    AppLogger.debug(TAG, "Ignoring stop, already stopped.", null);
                } else {
                    JmdnsManager manager = (JmdnsManager) target.b;

                    manager.localRecord = null;
                    manager.listener = null;

                    // Any exception here is caught and logged so that the jmdns close below is
                    // still attempted.
                    try {
                        manager.jmdns.unregisterAllServices();
                    } catch (Exception e) {
                        AppLogger.error(TAG, "failed unregistering service", e);
                    }

                    try {
                        AppLogger.debug(TAG, "Stopping JMDNS", null);
                        manager.jmdns.close();
                    } catch (IOException e) {
                        AppLogger.error(TAG, "Failed to stop JMDNS", e);
                        AppLogger.metric("JMDNS_STOP_FAILURE", MetricOperation.COUNTER, 1d);
                    } finally {
                        manager.releaseJmdns();
                    }

                    // These three are read into locals before the fields are nulled below;
                    // reordering the clearing above this call would pass nulls to unregisterAll.
                    SearchListener searchListener = manager.searchListener;
                    DeviceRegistry registry = manager.registry;
                    DeviceExplorer explorer = manager.explorer;
                    DiscoveryNotifier.unregisterAll(explorer, searchListener, registry);

                    manager.clearDiscoveredCache();
                    manager.jmdns = null;
                    manager.searchListener = null;
                    manager.discoveryStore = null;
                    manager.registry = null;
                    manager.clearCacheForDiscoveryManager2();
                    // Set only after all teardown so later search, stopSearch and clear requests
                    // hit their error branches until target.a becomes true again.
                    target.a = false;
                }
            } break;
            case 1: {
                if (!target.a) {
                    AppLogger.error(TAG, "Out of Order search call. This should not happen", null);
                } else {
                    ((JmdnsManager) target.b).search();
                }
            } break;
            case 2: {
                if (!target.a) {
                    AppLogger.error(TAG, "Out of Order stopSearch call. This should not happen", null);
                } else {
                    JmdnsManager manager = (JmdnsManager) target.b;
                    manager.resetSearch();

                    // Both casts throw ClassCastException if searchListener is not a
                    // DeviceDiscoveryManager or its owner is not a RegistrarService.
                    DeviceDiscoveryManager discoveryManager = (DeviceDiscoveryManager) manager.searchListener;
                    RegistrarService registrar = (RegistrarService) discoveryManager.owner;

                    DeviceExplorer explorer = manager.explorer;
                    String explorerName = explorer.getName();
                    // After the search is reset, the explorer's name is removed from the registrar's
                    // active searches and callbacks are notified with a ManagerCallback built with 1.
                    registrar.activeSearches.remove(explorerName);
                    ManagerCallback callback = new ManagerCallback(explorer, 1);
                    registrar.notifyCallbacks(callback);
                }
            } break;
            case 3: {
                if (!target.a) {
                    AppLogger.error(TAG, "Out of Order clearDiscoveredCache call. This should not happen", null);
                } else {
                    ((JmdnsManager) target.b).clearDiscoveredCache();
                }
            } break;
            default: {
                if (!target.a) {
                    AppLogger.error(TAG, "Out of Order clearCacheForDiscoveryManager2 call. This should not happen", null);
                } else {
                    ((JmdnsManager) target.b).clearCacheForDiscoveryManager2();
                }
            } break;
        }
    }
}
