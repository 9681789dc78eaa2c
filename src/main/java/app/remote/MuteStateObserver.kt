/*
 * Copies the TV's mute flag onto the mute button's selected state; a null status or a missing
 * binding leaves the button unchanged.
 */
package app.remote

import com.connectsdk.service.capability.VolumeControl

class MuteStateObserver(
    private val fragment: RemoteFuncPage1Fragment
) : (VolumeControl.VolumeStatus?) -> Unit {
    override fun invoke(status: VolumeControl.VolumeStatus?) {
        status?.let {
            val button = fragment.binding?.flMute
            button?.setSelected(it.isMute)
        }
    }
}
