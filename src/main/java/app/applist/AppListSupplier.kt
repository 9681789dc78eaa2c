package app.applist

import android.view.animation.AnimationUtils
import app.core.AnimRes
import app.ui.sources.AppInfoAdapter
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/**
 * Type 0 gives the loading rotation animation. Any other type builds the adapter over the
 * fragment's items, with clicks handled by callback type 0.
 */
class AppListSupplier(private val fragment: LgAppListFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> AnimationUtils.loadAnimation(fragment.requireContext(), AnimRes.loading_rotate)
            else -> AppInfoAdapter(fragment.adapterItems, AppListCallback(fragment, 0))
        }
    }
}
