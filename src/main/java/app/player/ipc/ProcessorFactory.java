package app.player.ipc;

import app.player.PlaybackRecord;

/**
 * Builds a processor of type R for the given playback record.
 */
public interface ProcessorFactory<R> {

	R create(final PlaybackRecord client);
}
