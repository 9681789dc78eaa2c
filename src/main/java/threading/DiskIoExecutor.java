package threading;

import java.util.concurrent.Executor;

/**
 * MainThreadPoster's executor: runs each task on the disk-IO pool of the shared instance.
 */
public final class DiskIoExecutor implements Executor {
    public final int mode;

    public DiskIoExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable runnable) {
        MainThreadPoster.getInstance().executeOnDiskIO(runnable);
    }
}
