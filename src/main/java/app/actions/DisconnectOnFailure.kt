package app.actions

import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import kotlin.jvm.internal.Lambda

/** Callback for InputDialog: tears down the current TV connection when invoked with false */
object DisconnectOnFailure : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * This runs the same teardown as DisconnectAction, but only when success is false and the TV
     * is not ready: closing the dialog because the TV became ready keeps the new connection.
     */
    override fun invoke(success: Boolean) {
        if (!success && TvConnectionManager.connectionState.value != DeviceState.DEVICE_READY) {
            TvConnectionManager.postState(DeviceState.DEVICE_NORMAL)
            TvConnectionManager.getConnectedDevice()?.removeAllListener()
            TvConnectionManager.getConnectedDevice()?.cancelPairing()
            TvConnectionManager.getConnectedDevice()?.disconnect()
            TvConnectionManager.setConnectedDevice(null)
        }
    }
}
