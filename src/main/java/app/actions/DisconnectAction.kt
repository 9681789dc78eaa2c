/*
 * Tears down the current TV connection: posts DEVICE_NORMAL, then strips listeners, cancels
 * pairing and disconnects the stored device before clearing it.
 */
package app.actions

import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import kotlin.jvm.internal.Lambda

/** Callback for InputDialog: tears down the current TV connection */
object DisconnectAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        TvConnectionManager.postState(DeviceState.DEVICE_NORMAL)
        TvConnectionManager.getConnectedDevice()?.removeAllListener()
        TvConnectionManager.getConnectedDevice()?.cancelPairing()
        TvConnectionManager.getConnectedDevice()?.disconnect()
        // Cleared last, since each step above reads the device back from TvConnectionManager.
        TvConnectionManager.setConnectedDevice(null)
    }
}
