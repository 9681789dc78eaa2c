/*
 * Lazily builds one of two things: the rotating loading animation for type 0, or, for any other
 * type, an AppInfoAdapter over the fragment's items whose item taps go to AppListCallback type 0.
 */
package app.applist

import android.view.animation.AnimationUtils
import app.core.AnimRes
import app.ui.sources.AppInfoAdapter
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

class AppListSupplier<T>(private val fragment: LgAppListFragment, private val type: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (type) {
            0 -> AnimationUtils.loadAnimation(fragment.requireContext(), AnimRes.loading_rotate)
            else -> AppInfoAdapter(fragment.items, AppListCallback(fragment, 0))
        } as T
    }
}
