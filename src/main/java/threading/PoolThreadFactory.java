/*
 * The thread factory numbers its threads from a counter kept per factory, starting at 0. The pool
 * passed to the constructor is kept in a field.
 */
package threading;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the disk-IO threads of a HandlerPool "arch_disk_io_0", "arch_disk_io_1", ...
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final HandlerPool pool;
    private final AtomicInteger threadId = new AtomicInteger(0);

    public PoolThreadFactory(HandlerPool pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Locale.ROOT keeps the digits ASCII under any default locale. getAndIncrement gives each
        // thread its own number even under concurrent calls.
        thread.setName(String.format(Locale.ROOT, "arch_disk_io_%d", threadId.getAndIncrement()));
        return thread;
    }
}
