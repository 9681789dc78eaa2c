/*
 * When invoked with false, sets the connected TV's mute to the fixed value, reporting through
 * keyResponseListener.
 */
package remote

import app.datastore.TvConnectionManager

class MuteSetter(
    private val mute: Boolean
) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        if (!p) TvConnectionManager.getConnectedService()?.setMute(
            mute,
            TvConnectionManager.keyResponseListener
        )

    }

}
