/*
 * Wraps an Android HandlerThread and a Handler bound to its looper, so work can be posted to a
 * named background thread. create builds and starts the pair. stop shuts the loop down and clears
 * both references, after which the instance cannot post work.
 */
package app.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class WorkerThread {
    public Object name;
    public int priority;
    public Object thread;
    public Object handler;

    public WorkerThread(int priority, Handler handler, HandlerThread thread, String name) {
        this.name = name;
        this.priority = priority;
        this.thread = thread;
        this.handler = handler;
    }

    public WorkerThread() {}

    public static WorkerThread create(String name) {
        WorkerThread worker = new WorkerThread();
        worker.name = name;
        worker.priority = Process.THREAD_PRIORITY_DEFAULT;
        HandlerThread thread = new HandlerThread(name, worker.priority);
        worker.thread = thread;
        // The thread must be started before its looper is requested, since a HandlerThread has no
        // looper until it runs.
        thread.start();
        worker.handler = new Handler(((HandlerThread) worker.thread).getLooper());
        return worker;
    }

    /**
     * Quits through the handler's looper and then the thread itself. A second call finds both
     * fields null and does nothing.
     */
    public final void stop() {
        Handler handler = (Handler) this.handler;
        if (handler != null) {
            handler.getLooper().quit();
        }
        this.handler = null;
        HandlerThread thread = (HandlerThread) this.thread;
        if (thread != null) {
            thread.quit();
        }
        this.thread = null;
    }
}
