package androidx.mediarouter.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.datastore.TvConnectionManager
import app.remote.RemoteFuncPage1Fragment
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import remote.MuteSetter

/**
 * Click listeners bound to an owner; the int picks the listener.
 * 6: closes the dialog. 7: the remote's mute button; with a ready TV it reports the click and
 * sets the mute the button does not show, else discovery opens.
 * 8: the listener that ClickListenerBinder binds, handed the click.
 */
class OwnerClickListener(private val owner: Any, private val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            6 -> (owner as Dialog).dismiss()
            7 -> {
                val fragment = owner as RemoteFuncPage1Fragment
                fragment.viewModel.sendKeyCode(view.id)
                if (!TvConnectionManager.isDeviceReady()) {
                    fragment.startActivity(Intent(fragment.requireContext(), DiscoverDevicesActivity::class.java))
                } else {
                    fragment.viewModel.reportStart(fragment.requireContext(), MuteSetter(!view.isSelected))
                }
            }
            else -> (owner as View.OnClickListener).onClick(view)
        }
    }
}
