package app.remote2;

/** A long-running task for a WorkerPool; cancel asks it to stop. */
public abstract class WorkerThread implements Runnable {
    public String threadName;

    public abstract void cancel();
}
