/*
 * Delivers an incoming status to every listener of the cached player whose uuid matches clientUid.
 * The raw status is converted anew for each listener. An unknown uid is ignored, and an exception
 * from one listener is logged without stopping the rest.
 */
package app.player.ipc;

import android.util.Log;

import app.builder.ServiceProcessor;
import app.ipc.base.ServiceStub;
import app.player.PlayerStatusInfo;
import app.player.status.StatusListener;

public final class StatusNotifier extends ServiceStub {

	@Override
	public final Object self() {
		return this;
	}
	public static final void notifyStatus(final String clientUid,final PlayerStatusInfo statusInfo,final long position) {
		final PlayerDevice device = FoundPlayers.devices.get(clientUid);
		if (device != null) for (final StatusListener listener : device.listeners) {
			try {
				listener.onStatusChange(PlayerDevice.toPlayerStatus(statusInfo), position);
			} catch (final Exception e) {
				Log.e("PlayerDeviceImpl", "Error calling status listener", e);
			}
		}
	}

	@Override
	public final ServiceProcessor createProcessor() {
		return new ServiceProcessor(this, 12);
	}
}
