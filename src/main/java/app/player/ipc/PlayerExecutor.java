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
	 * One thread and an unbounded queue: tasks run one at a time, in submission order.
	 */
	public PlayerExecutor(PlayerDevice device) {
		super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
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
