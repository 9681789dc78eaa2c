package app.player.api;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The pending result of one call to a player. */
public interface TaskHandle {

    Object get() throws InterruptedException, ExecutionException;

    Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;
}
