/*
 * Future task that, once it completes, fails or is cancelled, passes itself to whatever listener
 * is assigned to it at that moment.
 */
package app.player.ipc;

import app.player.api.PlayerListener;
import app.player.api.TaskHandle;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class NotifyingFutureTask<V> extends FutureTask<V> implements TaskHandle {

	public PlayerListener listener;

	public NotifyingFutureTask(Runnable task, V result) {
		super(task, result);
	}

	public NotifyingFutureTask(Callable<V> callable) {
		super(callable);
	}

	@Override
	public final synchronized void done() {
		// The field is read once into a local, so the null check and the call always use the same
		// listener.
		PlayerListener listener = this.listener;
		if (listener != null) listener.futureIsNow(this);
	}
}
