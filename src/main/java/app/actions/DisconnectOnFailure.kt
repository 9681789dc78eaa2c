package app.actions

import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** Callback for InputDialog: tears down the current TV connection when invoked with false */
object DisconnectOnFailure : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * This runs the same teardown as DisconnectAction, but only when success is false. true does
     * nothing.
     */
    override fun invoke(success: Boolean) {
        if (!success) {
            TvConnectionManager.postState(DeviceState.DEVICE_NORMAL)
            TvConnectionManager.getConnectedDevice()?.removeAllListener()
            TvConnectionManager.getConnectedDevice()?.cancelPairing()
            TvConnectionManager.getConnectedDevice()?.disconnect()
            TvConnectionManager.setConnectedDevice(null)
        }
    }
}
