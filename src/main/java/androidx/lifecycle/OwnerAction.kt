package androidx.lifecycle

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.core.AdViewModel

/**
 * No-argument actions bound to an owner; the int picks the action.
 * 8 and 10: the app-wide [AdViewModel] of an activity or a fragment; 9: hides a view whose ad
 * failed; 11: the rate dialog's throttled star action, which has nothing to do.
 */
class OwnerAction(private val owner: Any, private val case: Int) : () -> Any? {
    override fun invoke(): Any? = when (case) {
        8 -> appViewModel((owner as Activity).application)
        10 -> appViewModel((owner as Fragment).requireActivity().application)
        9 -> (owner as View).visibility = View.GONE
        else -> Unit
    }

    companion object {
        /** One [AdViewModel] for the whole app, kept in the Application's view model store. */
        fun appViewModel(application: android.app.Application): AdViewModel =
            ViewModelProvider(
                application as ViewModelStoreOwner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application),
            ).get(AdViewModel::class.java)
    }
}
