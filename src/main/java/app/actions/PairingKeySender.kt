package app.actions

import app.datastore.TvConnectionManager
import kotlin.jvm.internal.Lambda

/** Callback for InputDialog when the user enters a PIN code: sends it to the connected TV */
object PairingKeySender : Lambda<Boolean>(1), Function1<String, Boolean> {
    /**
     * An empty code is not sent. The result is always false, whether or not a key was sent.
     */
    override fun invoke(code: String): Boolean {
        if (code.length != 0) {
            TvConnectionManager.getConnectedDevice()?.sendPairingKey(code)
        }
        return false
    }
}
