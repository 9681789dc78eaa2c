/*
 * Adapts an mDNS discovery component to the DeviceExplorer interface: most operations wrap one
 * lazily created holder in a task and pass it to TaskRunner.execute under a named label. init
 * stores the listener and registrar and starts at once. Network events start the explorer when
 * Wi-Fi or Ethernet is connected and stop it otherwise. getJmdns builds the holder once, wiring in
 * a JmdnsManager that refers back to this explorer. Start and stop only log when enabled is false.
 */
package discovery.jmdns;

import android.content.Context;

import androidx.appcompat.app.StartedHolder;
import androidx.appcompat.widget.PlatformJob;

import app.dispatch.DispatchTask;
import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import app.remote2.TaskRunner;
import app.remote2.CymeRenUtil;
import app.typeface.DeviceRegistry;
import app.cymeren.AppConfig;

import discovery.DeviceExplorer;
import discovery.DeviceDiscoveryManager;
import discovery.ManagerCallback;
import discovery.RegistrarService;
import discovery.SearchListener;

import java.util.Objects;

public final class JmdnsExplorer implements DeviceExplorer {

    public final Context context;
    /**
     * Checked by startExplorer and stop; when false, both only write a debug log and queue
     * nothing.
     */
    public volatile boolean enabled;

    public volatile SearchListener listener;
    /**
     * Holds the registrar given to init and is handed to the start task together with listener.
     */
    public volatile DeviceRegistry callback;

    /**
     * Created on first use by getJmdns and guarded by this object's monitor.
     */
    public StartedHolder jmdns;

    public JmdnsExplorer(Context context) {
        this.enabled = true;
        this.context = context;

        // Construction fails with NullPointerException when AppConfig.getPlatform() returns null.
        Objects.requireNonNull(AppConfig.getPlatform());
        enabled = true;
    }

    @Override
    public String getName() {
        return "mdns";
    }

    @Override
    public String getProtocol() {
        return "inet";
    }

    @Override
    public void onNetworkEvent(NetworkEvent event) {
        AppLogger.debug("JmdnsExplorer", "onNetworkEvent " + event.toString(), null);
        // Losing the link stops the explorer and regaining it starts it again, so the manager's
        // lifecycle follows connectivity.
        if (event.wifiOrEthernetConnected) {
            startExplorer();
        } else {
            stop();
        }
    }

    @Override
    public void refreshAddresses() {
        // Expects init to have run: listener must be a DeviceDiscoveryManager whose owner is a
        // RegistrarService, otherwise this throws.
        RegistrarService registrar = (RegistrarService) ((DeviceDiscoveryManager) listener).owner;
        ManagerCallback task = new ManagerCallback(this, 0);
        registrar.updateDescription(task);
    }

    @Override
    public void clearDeviceCache() {
        TaskRunner.execute("JmdnsManager_clrCacheDM2", new JmdnsManagerTask(getJmdns(), 4));
    }

    @Override
    public synchronized void clearCache() {
        TaskRunner.execute("JmdnsManager_clrCache", new JmdnsManagerTask(getJmdns(), 3));
    }

    @Override
    public void init(DeviceDiscoveryManager listener, RegistrarService registrar) {
        this.listener = listener;
        this.callback = registrar;
        // The start task copies listener and callback as they are now, so they are stored before
        // starting.
        startExplorer();
    }

    @Override
    public void startSearch() {
        TaskRunner.execute("JmdnsManager_srch", new JmdnsManagerTask(getJmdns(), 1));
    }

    @Override
    public void stopSearch() {
        TaskRunner.execute("JmdnsManager_stopSrch", new JmdnsManagerTask(getJmdns(), 2));
    }

    @Override
    public void restartSearch() {
        // Two separate tasks are queued on the same holder, the first with the local device and
        // the second with device-manager info.
        TaskRunner.execute("JmdnsManager_rstSrch",
                new PlatformJob(12, getJmdns(), CymeRenUtil.getLocalDevice()));
        TaskRunner.execute("JmdnsManager_addDR",
                new PlatformJob(13, getJmdns(), CymeRenUtil.createDeviceManagerInfo()));
    }

    public synchronized void startExplorer() {
        if (enabled) {
            TaskRunner.execute("JmdnsManager_start", new DispatchTask(getJmdns(), listener, callback, 9));
        } else {
            AppLogger.debug("JmdnsExplorer", "JmdnsExplorer is not enabled. Skipping start", null);
        }
    }

    @Override
    public synchronized void stop() {
        if (enabled) {
            TaskRunner.execute("JmdnsManager_stop", new JmdnsManagerTask(getJmdns(), 0));
        } else {
            AppLogger.debug("JmdnsExplorer", "JmdnsExplorer is not enabled - stop ignored.", null);
        }
    }

    /**
     * Being synchronized means concurrent callers get a single holder; every later call returns
     * that same instance.
     */
    public synchronized StartedHolder getJmdns() {
        if (jmdns == null) {
            StartedHolder manager = new StartedHolder();
            manager.b = new JmdnsManager(manager, context, this);
            manager.a = false;
            jmdns = manager;
        }

        return jmdns;
    }
}
