/*
 * Waits one second, then runs loadAppsBlock on the main thread; if the calling coroutine is
 * cancelled during the wait, loadAppsBlock does not run.
 */
package app.applist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

suspend fun AppListDelayedLoad(fragment: LgAppListFragment) {
    delay(1000)
    withContext(Dispatchers.Main) {
        loadAppsBlock(fragment)
    }
}
