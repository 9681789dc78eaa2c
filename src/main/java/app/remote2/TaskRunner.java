package app.remote2;

/** Runs the platform's short background tasks on one shared pool, each under its name. */
public final class TaskRunner {
    private static final WorkerPool POOL = new WorkerPool("TaskRunner");

    private TaskRunner() {
    }

    public static void execute(String name, Runnable task) {
        POOL.initialize(Integer.MAX_VALUE, true);
        POOL.runTask(name, task);
    }
}
