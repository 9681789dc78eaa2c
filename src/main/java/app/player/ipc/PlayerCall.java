package app.player.ipc;

import app.player.CallChannel;

/**
 * One call to the player service: create sends it over the channel and returns its result of type R.
 */
public interface PlayerCall<R> {

	R create(final CallChannel client);
}
