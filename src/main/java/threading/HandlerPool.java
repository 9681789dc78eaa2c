/*
 * Runs background tasks on a fixed pool of four threads and posts tasks to the main thread through
 * one lazily created Handler. The handler is built on the first postToMainThread using
 * double-checked locking on lock. The field is volatile so other threads see the finished object.
 */
package threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerPool extends TaskExecutor {

    public volatile Handler handler;
    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PoolThreadFactory(HandlerPool.this));

    // Creates an asynchronous handler, falling back to a plain one when the hidden constructor is unavailable
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Handlers.create(looper);
        }

        // Below API 28 reflection is the route. Any of the four caught exceptions falls through to
        // a plain Handler on the same looper.
        try {
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);

            return constructor.newInstance(looper, null, true);

        } catch (final IllegalAccessException ignored) {
            // ignored; handled below
        } catch (final InstantiationException ignored) {
            // ignored; handled below
        } catch (final NoSuchMethodException ignored) {
            // ignored; handled below
        } catch (final InvocationTargetException ignored) {
            // ignored; handled below
        }

        return new Handler(looper);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = createHandler(Looper.getMainLooper());
                }
            }
        }
        // post always queues the task on the main looper, so it runs later even when called from
        // the main thread.
        handler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
