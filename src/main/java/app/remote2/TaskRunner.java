package app.remote2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Runs the platform's short background tasks on one shared pool, each under its name. */
public final class TaskRunner {
    private static final WorkerPool POOL = new WorkerPool("TaskRunner");
    /** Tasks that run later or again. */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("TaskRunner_Scheduled"));
    /** Tasks whose Future the caller keeps, e.g. to cancel them. */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("TaskRunner_Submitted"));

    private TaskRunner() {
    }

    public static void execute(String name, Runnable task) {
        POOL.initialize(Integer.MAX_VALUE, true);
        POOL.runTask(name, task);
    }
}
