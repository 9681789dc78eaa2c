package app.remote

import android.content.Intent
import android.view.View
import app.datastore.TvConnectionManager
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import remote.InputListLoader

/**
 * Page 2's keyboard (0) and input-list (1) buttons: with a ready TV the click is reported, then
 * 0 opens the text dialog and 1 asks the TV for its inputs; without one discovery opens.
 */
class ClickCallback(private val fragment: RemoteFuncPage2Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.sendKeyCode(v.id)
        if (!TvConnectionManager.isDeviceReady()) {
            fragment.startActivity(Intent(fragment.requireContext(), DiscoverDevicesActivity::class.java))
            return
        }
        val next: (Boolean) -> Unit =
            if (kind == 0) RemotePage2Callback(fragment, 0) else InputListLoader(fragment.viewModel, 1)
        fragment.viewModel.reportStart(fragment.requireContext(), next)
    }
}
