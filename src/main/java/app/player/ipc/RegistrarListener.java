/*
 * Keeps the shared FoundPlayers cache and discovery listener in step with registrar callbacks.
 * Only non-local devices that offer the playerSid service count. When such a service is added, a
 * PlayerDevice is cached or reused for the device uuid and reported as discovered. When a route is
 * removed, the cached entry is dropped and reported as lost. Discovery and search completion are
 * only logged.
 */
package app.player.ipc;

import android.util.Log;

import app.builder.ServiceProcessor;
import app.ipc.base.ServiceStub;
import app.remote2.CymeRenUtil;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.SubscriptionCallback;

public final class RegistrarListener extends ServiceStub implements SubscriptionCallback {

	@Override
	public final Object self() {
		return this;
	}
	/**
	 * The field is public and mutable, so the service id matched by both callbacks can be changed
	 * at run time; it starts as PlayerCallTask.PLAYER_SID.
	 */
	public static String playerSid = PlayerCallTask.PLAYER_SID;

	/**
	 * Local devices are ignored, and so are services other than playerSid.
	 */
	@Override
	public final void onRouteRemoved(final Device device, final ClientConfig config, final String explorerId) {
		if (CymeRenUtil.isLocalDevice(device)) return;
		if (config.sid.equals(playerSid)) {
			Log.d("RegistrarListener", "RegistrarCb: route removed - " + device.uuid + " [" + explorerId + "] remain routes" + device.routes.toString());
			if (FoundPlayers.discoveryListener != null) try {
				// The cache entry is removed only while a discovery listener is set. If nothing
				// was cached, a fresh wrapper is built, which still equals the one reported
				// earlier because equality uses the uuid.
				final PlayerDevice client = FoundPlayers.devices.remove(device.uuid);
				FoundPlayers.discoveryListener.playerLost(client != null ? client : new PlayerDevice(device));
			} catch (final Exception e) {
				Log.e("WPControllerAdapter", "Exception in client discovery (removed) callback", e);
			}
		}
	}

	@Override
	public final void onDiscoveryComplete(String str) {
			Log.d("RegistrarListener", "RegistrarCb: discovery complete");
	}

	@Override
	public final void onSearchComplete(String str) {
			Log.d("RegistrarListener", "RegistrarCb: search complete entered");
	}

	@Override
	public final ServiceProcessor createProcessor() {
		Log.d("RegistrarListener", "RegistrarCb: create processor");
		return new ServiceProcessor(this, 11);
	}
	@Override
	public final void onServiceAdded(final Device device, final ClientConfig config, final String explorerId) {
		if (CymeRenUtil.isLocalDevice(device)) return;
		if (config.sid.equals(playerSid)) {
			final String routeService = "tcomm";
			// Additions seen through the tcomm explorer are skipped, so only other explorers
			// produce discovery reports.
			if (!explorerId.equals(routeService)) {
				Log.d("RegistrarListener", "RegistrarCb: service added - " + device.uuid + " [" + explorerId + "]");
				if (FoundPlayers.discoveryListener != null) try {
					// The first callback for a device caches its wrapper; later ones reuse it.
					final PlayerDevice client = FoundPlayers.devices.computeIfAbsent(device.uuid, uuid -> new PlayerDevice(device));
					FoundPlayers.discoveryListener.playerDiscovered(client != null ? client : new PlayerDevice(device));
				} catch (final Exception e) {
					Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
				}
			}
		}
	}
}
