package app.remote2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named pool of threads. initialize sets its size; a bounded pool refuses a task when every
 * thread is busy (RejectedExecutionException), an unbounded one queues it.
 */
public final class WorkerPool {
    public final String name;
    public ExecutorService executor;
    public final List<WorkerThread> workers = new ArrayList<>();
    /** How many tasks run at this moment. */
    public final java.util.concurrent.atomic.AtomicInteger activeCount = new java.util.concurrent.atomic.AtomicInteger();

    public WorkerPool(String name) {
        this.name = name;
    }

    public synchronized void initialize(int maxThreads, boolean bounded) {
        if (executor != null) {
            return;
        }
        executor = bounded
                ? new ThreadPoolExecutor(0, maxThreads, 60L, TimeUnit.SECONDS, new SynchronousQueue<>())
                : new ThreadPoolExecutor(maxThreads, maxThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** Runs task on a pool thread that carries the task's name while it runs. */
    public void runTask(String taskName, Runnable task) {
        executor.execute(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            thread.setName(name + ":" + taskName);
            activeCount.incrementAndGet();
            try {
                task.run();
            } finally {
                activeCount.decrementAndGet();
                thread.setName(previous);
            }
        });
    }

    /** Runs worker until it returns; shutdown cancels it. */
    public void runThread(WorkerThread worker) {
        synchronized (workers) {
            workers.add(worker);
        }
        runTask(worker.threadName, () -> {
            try {
                worker.run();
            } finally {
                synchronized (workers) {
                    workers.remove(worker);
                }
            }
        });
    }

    /**
     * Cancels the running workers and stops the pool: it waits up to graceMillis for the tasks to
     * end, then interrupts them and waits up to forceMillis more.
     */
    public synchronized void shutdown(long graceMillis, long forceMillis) {
        if (executor == null) {
            return;
        }
        List<WorkerThread> running;
        synchronized (workers) {
            running = new ArrayList<>(workers);
        }
        for (WorkerThread worker : running) {
            worker.cancel();
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(graceMillis, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
                executor.awaitTermination(forceMillis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
        executor = null;
    }
}
