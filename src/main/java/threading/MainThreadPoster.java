/*
 * Process-wide singleton TaskExecutor that delegates disk IO and main-thread checks to its own
 * HandlerPool. getInstance creates the instance at most once under a lock on the class, returning
 * the volatile field directly once it is set.
 */
package threading;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

public final class MainThreadPoster extends TaskExecutor {

    public final HandlerPool poster = new HandlerPool();

    public static volatile MainThreadPoster instance;

    public static MainThreadPoster getInstance() {
        if (instance != null)
            return instance;

        synchronized (MainThreadPoster.class) {
            if (instance == null)
                instance = new MainThreadPoster();

            return instance;
        }
    }

    /**
     * Repeats HandlerPool.postToMainThread's check on the same field and lock, so whichever path
     * runs first creates the one handler both share.
     */
    public void post(final Runnable runnable) {
        HandlerPool pool = poster;
        // Main-thread handler is created lazily on first use
        if (pool.handler == null) {
            synchronized (pool.lock) {
                if (pool.handler == null) {
                    pool.handler = HandlerPool.createHandler(Looper.getMainLooper());
                }
            }
        }
        pool.handler.post(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        post(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        poster.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return poster.isMainThread();
    }

    public static final DiskIoExecutor diskIoExecutor = new DiskIoExecutor(1);

}
