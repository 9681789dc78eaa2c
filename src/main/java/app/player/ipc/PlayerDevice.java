/*
 * Wraps a discovered Device as a player handle. Each command becomes a call object that is handed
 * to this device's own executor, which runs calls one at a time in submission order and returns a
 * handle for the pending result. Status listeners are kept in a plain list that StatusNotifier
 * walks when a status arrives, using toPlayerStatus to convert the raw data. Identity rests on the
 * device uuid, so two wrappers for one device are equal and hash alike.
 */
package app.player.ipc;

import app.player.ChannelStatus;
import app.player.PlayerState;
import app.player.PlayerStatusInfo;
import app.player.api.PlayerRef;
import app.player.api.TaskHandle;
import app.player.status.PlayerStateType;
import app.player.status.PlayerStatus;
import app.player.status.StatusListener;
import app.typeface.Device;
import v4.SeekReference;

import java.util.ArrayList;

public final class PlayerDevice implements PlayerRef {

	public PlayerDevice(final Device device) {
		this.info = device;
		this.executor = new PlayerExecutor(this);
		this.listeners = new ArrayList<>();
	}

	public final Device info;
	public final PlayerExecutor executor;

	public final ArrayList<StatusListener> listeners;

	/**
	 * Each known raw state maps to its public counterpart, and any other value, including null,
	 * becomes Error; for example, DONE gives Finished.
	 */
	public static PlayerStatus toPlayerStatus(final PlayerStatusInfo statusInfo) {
		PlayerStateType stateType;
		PlayerState state = statusInfo.state;
		if (state == PlayerState.NO_MEDIA) stateType = PlayerStateType.NoSource;
		else if (state == PlayerState.PREPARING_MEDIA) stateType = PlayerStateType.PreparingMedia;
		else if (state == PlayerState.READY_TO_PLAY) stateType = PlayerStateType.ReadyToPlay;
		else if (state == PlayerState.PLAYING) stateType = PlayerStateType.Playing;
		else if (state == PlayerState.PAUSED) stateType = PlayerStateType.Paused;
		else if (state == PlayerState.SEEKING) stateType = PlayerStateType.Seeking;
		else if (state == PlayerState.DONE) stateType = PlayerStateType.Finished;
		else stateType = PlayerStateType.Error;

		ChannelStatus channel = statusInfo.channel;

		PlayerStatus status = new PlayerStatus();
		status.state =stateType;
		status.channel = channel;
		// flags must hold at least two entries. flags[0] and flags[1] say whether muted and volume
		// are present; when a flag is false, that field keeps its PlayerStatus default.
		boolean[] flags = statusInfo.flags;
		if (flags[0]) status.muted = statusInfo.muted;
		if (flags[1]) status.volume = statusInfo.volume;

		return status;
	}

	public final TaskHandle submit(final PlayerCall<?> factory,final String clientUid) {
		// The cast holds because both newTaskFor overrides in PlayerExecutor build a
		// NotifyingFutureTask, which implements TaskHandle. Every command in this class passes a
		// null clientUid.
		return (TaskHandle) executor.submit(new PlayerCallTask(this, factory, clientUid));
	}

	@Override
	public final TaskHandle play() {
		return submit(new PlayerServiceClient(this, 0), null);
	}

	@Override
	public final TaskHandle stop() {
		return submit(new PlayerServiceClient(this, 1), null);
	}

	@Override
	public final TaskHandle pause() {
		return submit(new PlayerServiceClient(this, 6), null);
	}

	@Override
	public final TaskHandle getMediaInfo() {
		return submit(new PlayerServiceClient(this, 2), null);
	}

	@Override
	public final TaskHandle getPosition() {
		return submit(new PlayerServiceClient(this, 3), null);
	}

	@Override
	public final TaskHandle getDuration() {
		return submit(new PlayerServiceClient(this, 4), null);
	}

	@Override
	public final TaskHandle getStatus() {
		return submit(new PlayerServiceClient(this, 5), null);
	}

	@Override
	public final TaskHandle seek(final SeekReference reference, final long position) {
		// Seeks use their own call object, which carries the reference mode and target position,
		// instead of a numbered client call.
		final SeekOperation seek = new SeekOperation();
		seek.mode = reference;
		seek.position = position;
		return submit(seek, null);
	}

	@Override
	public final void addStatusListener(final StatusListener listener) {
		// Duplicates are allowed, so adding one listener twice makes it receive each status twice.
		listeners.add(listener);
	}

	@Override
	public final void removeStatusListener(final StatusListener listener) {
		// Only the first matching entry is removed.
		listeners.remove(listener);
	}

	@Override
	public final boolean equals(final Object o) {
		return o instanceof PlayerDevice && info.uuid.equals(((PlayerDevice) o).info.uuid);
	}

	@Override
	public final int hashCode() {
		return info.uuid.hashCode();
	}

	@Override
	public final String toString() {
		return info.friendlyName + " (" + info.uuid + ")";
	}
}
