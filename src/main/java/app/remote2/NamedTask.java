package app.remote2;

import app.task.TaskRequest;

/** Runs the request's work on a thread that carries the task's name while it runs. */
public final class NamedTask implements Runnable {
    public final String name;
    public final TaskRequest request;

    public NamedTask(String name, TaskRequest request) {
        this.name = name;
        this.request = request;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String previous = thread.getName();
        thread.setName(name);
        try {
            request.task.run();
        } finally {
            thread.setName(previous);
        }
    }
}
