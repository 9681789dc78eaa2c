package app.applist

import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/** The list has arrived: the refresh button stops turning. */
fun loadAppsBlock(fragment: LgAppListFragment) {
    fragment.binding?.flRefresh?.clearAnimation()
}
