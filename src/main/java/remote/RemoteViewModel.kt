package remote

import android.content.Context
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.config.AdConfigKeys
import app.core.IdRes
import app.datastore.AdConfig
import app.datastore.AnalyticsLogger
import app.datastore.TvStatusController
import app.datastore.LaunchTimes
import app.datastore.TvConnectionManager
import keys.RemoteKey
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class RemoteViewModel: ViewModel() {
    val deviceState = TvConnectionManager.connectionStateView
    val volumeStatus = TvStatusController.volumeStatus
    val orientationLabel = "Orientations"
    val touchLabel = "Touch"
    val digitalLabel = "Digital"

    val modeState = MutableLiveData<String>()
    val funcToggleState = MutableLiveData<Boolean>()
    val interstitialDue = MutableLiveData<Any>()
    val inputList = MutableLiveData<Any>()
    /**
     * Same object as inputList, so a value set through either name is seen by observers of
     * both.
     */
    val inputListView = inputList

    init {
        // Set synchronously, so modeState already holds the label when construction ends.
        modeState.value = orientationLabel
        // postValue is delivered later on the main thread, so funcToggleState has no value right after
        // construction.
        funcToggleState.postValue(false)
    }

    fun reportStart(context: Context, entry: (Boolean) -> Unit) {
        // Bumps the shared launch counter and hands the new value to the coroutine
        var launchCount = 0L
        // Runs before the ad check, so a counter at 5 becomes 6 and the check reads 6.
        val updateLaunchCount = { count: Long -> launchCount = count }

        LaunchTimes.sessionStartTime = LaunchTimes.sessionStartTime + 1L
        updateLaunchCount(LaunchTimes.sessionStartTime)

        // Every click_remote_n-th click marks the interstitial due; entry then gets false and sends.
        val every = AdConfig.getLong(AdConfigKeys.KEY_CLICK_REMOTE_N)
        val adDue = Ref.BooleanRef().apply { element = every > 0 && launchCount % every == 0L }
        viewModelScope.launch {
            RemoteStateLoader(adDue, this@RemoteViewModel, entry).load()
        }
    }

    fun sendKeyCode(keyNum: Int) {
        // An id not in keyMap is still logged, with an empty key name.
        val keyName = keyMap[keyNum]?.name ?: ""
        val bundle = Bundle()
        bundle.putString("remote", keyName)
        AnalyticsLogger.logAnalyticsEvent(bundle, "click_remote")
    }

    /**
     * Keyed by view id. ivOptionOK and flPlay both map to KEY_OK, so both log as KEY_OK. keyMap is
     * initialised after the init block, so init must not read it.
     */
    val keyMap: ArrayMap<Int, RemoteKey> = arrayMapOf(IdRes.flButton_0 to RemoteKey.KEY_NUM_0,
        IdRes.flButton_1 to RemoteKey.KEY_NUM_1,
        IdRes.flButton_2 to RemoteKey.KEY_NUM_2,
        IdRes.flButton_3 to RemoteKey.KEY_NUM_3,
        IdRes.flButton_4 to RemoteKey.KEY_NUM_4,
        IdRes.flButton_5 to RemoteKey.KEY_NUM_5,
        IdRes.flButton_6 to RemoteKey.KEY_NUM_6,
        IdRes.flButton_7 to RemoteKey.KEY_NUM_7,
        IdRes.flButton_8 to RemoteKey.KEY_NUM_8,
        IdRes.flButton_9 to RemoteKey.KEY_NUM_9,
        IdRes.flButton_list to RemoteKey.KEY_CH_LIST,
        IdRes.flButton_live to RemoteKey.KEY_LIVE_TV,
        IdRes.ivOptionUp to RemoteKey.KEY_UP,
        IdRes.ivOptionDown to RemoteKey.KEY_DOWN,
        IdRes.ivOptionLeft to RemoteKey.KEY_LEFT,
        IdRes.ivOptionRight to RemoteKey.KEY_RIGHT,
        IdRes.ivOptionOK to RemoteKey.KEY_OK,
        IdRes.ivSourceA to RemoteKey.KEY_RED,
        IdRes.ivSourceB to RemoteKey.KEY_GREEN,
        IdRes.ivSourceC to RemoteKey.KEY_YELLOW,
        IdRes.ivSourceD to RemoteKey.KEY_BLUE,
        IdRes.flBack to RemoteKey.KEY_BACK,
        IdRes.flExit to RemoteKey.KEY_EXIT,
        IdRes.flHome to RemoteKey.KEY_HOME,
        IdRes.flMenu to RemoteKey.KEY_MENU,
        IdRes.flMute to RemoteKey.KEY_MUTE,
        IdRes.ivVolPlus to RemoteKey.KEY_VOLUME_UP,
        IdRes.ivVolDecrease to RemoteKey.KEY_VOLUME_DOWN,
        IdRes.ivChPlus to RemoteKey.KEY_CHANNEL_UP,
        IdRes.ivChDecrease to RemoteKey.KEY_CHANNEL_DOWN,
        IdRes.flPlay to RemoteKey.KEY_OK,
        IdRes.flButtonSetting to RemoteKey.KEY_SETTINGS,
        IdRes.flButtonInput to RemoteKey.KEY_GUIDE,
        IdRes.flButtonSearch to RemoteKey.KEY_SEARCH,
        IdRes.flButtonInfo to RemoteKey.KEY_INFO)

    companion object {
        // Logs the same event as sendKeyCode from a RemoteKey directly, without a view-id lookup.
        fun sendKey(key: RemoteKey) {
            val bundle = Bundle()
            bundle.putString("remote", key.name)
            AnalyticsLogger.logAnalyticsEvent(bundle, "click_remote")
        }
    }
}
