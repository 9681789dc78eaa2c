/*
 * Platform callbacks. A failed start is reported to the current discovery listener, and any
 * exception from it is logged. A connection queues a background job on the task runner.
 */
package app.player.ipc;

import android.util.Log;

import androidx.appcompat.app.ConnectedJob;

import app.player.api.DiscoveryListener;
import app.remote2.TaskRunner;
import app.cymeren.platform.PlatformListener;

public final class RegistrarFailureListener implements PlatformListener {

	@Override
	public final void onStartFailed() {
		final DiscoveryListener listener = FoundPlayers.discoveryListener;
		if (listener != null) try {
			listener.discoveryFailure();
		} catch (final Exception e) {
			Log.e("WPControllerAdapter", "Exception in client discovery failure callback", e);
		}
	}

	@Override
	public final void onStarted() {}

	@Override
	public final void onConnected() {
		TaskRunner.execute("TagUnset", new ConnectedJob(this, 18));
	}
}
