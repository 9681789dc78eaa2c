package app.applist

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.datastore.TvConnectionManager
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/** The app list's buttons: 0 opens the side menu, 1 reloads the TV's apps, 2 starts a search. */
class ClickListenerAction(private val fragment: LgAppListFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.drawerLayoutOpen()
            1 -> {
                // Without a ready TV there is nothing to load, so discovery opens.
                if (!TvConnectionManager.isDeviceReady()) {
                    fragment.startActivity(Intent(fragment.requireContext(), DiscoverDevicesActivity::class.java))
                    return
                }
                v.startAnimation(fragment.refreshAnimation)
                fragment.viewModel.loadApps()
            }
            else -> fragment.binding?.appSearchEdit?.let {
                it.requestFocus()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it, 0)
            }
        }
    }
}
