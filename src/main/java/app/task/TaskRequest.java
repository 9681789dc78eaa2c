package app.task;

/** A piece of work handed to a named task. */
public final class TaskRequest {
    public Runnable task;
}
