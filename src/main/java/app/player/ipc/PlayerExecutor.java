package app.player.ipc;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single-threaded executor whose tasks notify their listener when they complete.
 */
public final class PlayerExecutor extends ThreadPoolExecutor {
	
	/**
	 * One thread and an unbounded queue: tasks run one at a time, in submission order. The thread
	 * ends after a second idle, so an unused pool can be collected and shut down.
	 */
	public PlayerExecutor(PlayerDevice device) {
		super(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		allowCoreThreadTimeOut(true);
	}

	@Override
	public final void finalize() {
		shutdown();
	}

	/**
	 * Wrapping tasks as NotifyingFutureTask lets submit results be cast to TaskHandle.
	 */
	@Override
	public final <V> RunnableFuture<V> newTaskFor(Runnable task, V result) {
		return new NotifyingFutureTask<>(task, result);
	}

	@Override
	public final <V> RunnableFuture<V> newTaskFor(Callable<V> task) {
		return new NotifyingFutureTask<>(task);
	}
}
