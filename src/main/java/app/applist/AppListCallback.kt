/*
 * Routes app-list events by the type fixed at construction: 0 launches a tapped ChannelEntry on
 * the TV, 1 and 2 push a received list into the fragment, 3 shows an interstitial for the given
 * AdName, and any other type empties the list when the device state is DISCONNECTED or FAILED.
 * Each branch casts the value to the type it expects, so a mismatched value throws
 * ClassCastException.
 */
package app.applist

import android.content.Intent
import app.callback.ActionCallback
import app.datastore.DeviceState
import app.model.ChannelEntry
import app.datastore.LaunchTimes
import app.datastore.TvConnectionManager
import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class AppListCallback(private val fragment: LgAppListFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val app = value as ChannelEntry
                // If no device is ready, the discovery screen opens, and the app is neither
                // counted nor launched.
                if (!TvConnectionManager.isDeviceReady()) {
                    fragment.startActivity(Intent(fragment.requireContext(), DiscoverDevicesActivity::class.java))
                    return
                }
                val fragPrefs = fragment.viewModel
                val handler = ActionCallback(fragPrefs, 14)
                // Raises the stored counter before launching, then passes the new value to
                // ActionCallback type 14 on the fragment's view model; for example, 4 is stored as
                // 5, and 5 is passed on.
                val currentTime = LaunchTimes.firstLaunchTime
                LaunchTimes.firstLaunchTime = currentTime + 1L
                handler.invoke(LaunchTimes.firstLaunchTime)
                TvConnectionManager.launchApp(app.appId)
            }
            1 -> {
                handleApps(value as List<*>?)
            }
            2 -> {
                handleApps(value as List<*>?)
            }
            3 -> {
                val name = value as AdName?
                if (name != null) {
                    fragment.loadAndShowInterstitialAd(name)
                }
            }
            else -> {
                val state = value as DeviceState?
                when (state) {
                    DeviceState.DISCONNECTED, DeviceState.FAILED ->
                        LgAppListFragment.updateAppList(fragment, ArrayList<Any>())
                    else -> {}
                }
            }
        }
    }

    private fun handleApps(apps: List<*>?) {
        when (type) {
            // Only type 1 schedules the delayed reload, which runs one second after the list is
            // shown.
            1 -> {
                // A null list leaves the current list unchanged.
                if (apps != null) {
                    LgAppListFragment.updateAppList(fragment, apps)
                    val frag = fragment
                    frag.lifecycleScope.launch {
                        AppListDelayedLoad(frag)
                    }
                }
            }
            else -> {
                if (apps != null) {
                    LgAppListFragment.updateAppList(fragment, apps)
                }
            }
        }
    }
}
