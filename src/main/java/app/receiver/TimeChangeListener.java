/*
 * Logs the action of each received broadcast. Then, when the platform core exists and has a
 * registrar, it queues a re-announce task for that registrar on the shared task pool under a fixed
 * task name.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;
import app.remote2.TaskRunner;
import discovery.ReAnnounceTask;
import discovery.RegistrarService;

/** Told when the clock or time zone changes (kind 0): the registrar announces its records again. */
public final class TimeChangeListener extends BroadcastReceiver {
    public final int kind;

    public TimeChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("TimeChangeListener", "Time changed: " + intent.getAction(), null);
        PlatformCoreManager platform = PlatformCoreManager.getInstance();
        // Either the platform or its registrar can be null; then the broadcast only produces the
        // log line.
        RegistrarService registrar = platform == null ? null : platform.getRegistrar();
        if (registrar != null) {
            TaskRunner.execute("RegistrarService_reAnnounce", new ReAnnounceTask(0, registrar, true));
        }
    }
}
