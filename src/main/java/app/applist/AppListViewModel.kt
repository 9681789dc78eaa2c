package app.applist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datastore.TvStatusController
import app.datastore.TvConnectionManager
import app.model.ChannelEntry
import best.ldyt.ad_admob.AdName

/**
 * The app list's data: the TV's launch points (appListData), the search result (loadingData), the
 * interstitial that is due (searchData) and the connection state (stateData).
 */
class AppListViewModel : ViewModel() {
    val appListData = TvStatusController.launchPoints
    val loadingData = MutableLiveData<List<ChannelEntry>>()
    val searchData = MutableLiveData<AdName>()
    val stateData = TvConnectionManager.connectionState

    /** Shows the launch points whose title holds [text]; an empty text shows them all. */
    fun search(text: String) {
        loadingData.value = appListData.value.orEmpty().filter { it.title.contains(text.trim(), ignoreCase = true) }
    }

    /** Asks the connected TV for its launch points again; they arrive in appListData. */
    fun loadApps() {
        TvConnectionManager.getConnectedService()?.getLaunchPoints(TvStatusController.launchPointsListener)
    }
}
