package app.callback

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import ads.config.AdConfigKeys
import app.applist.AppListViewModel
import app.core.EmptyAction1
import app.datastore.AdConfig
import app.dialog.HdmiBottomSheetDialog
import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.base.BaseFragment
import app.core.StringRes
import app.tv.UrlLauncher

/**
 * The app's one-argument callbacks; the int picks the case.
 * 11 and 12: the rate dialog's star choice of an activity or a fragment: four or five stars open
 * the app's store page to rate it, fewer thank for the feedback; either way the dialog closes.
 * 13: the HDMI sheet's pick: the sheet closes and hands the input on.
 * 14: the app list's launch counter: the first launch and every click_channel_n-th one make the
 * channel interstitial due.
 * 15: remote page 1's interstitialDue: true shows the remote-click interstitial.
 */
class ActionCallback(private val owner: Any, private val case: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (case) {
        11, 12 -> {
            val activity = if (case == 11) owner as Activity else (owner as Fragment).requireActivity()
            if ((value as Int) >= 4) {
                UrlLauncher.openUrl(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}", EmptyAction1)
            } else {
                Toast.makeText(activity, StringRes.lg_dialog_custom_rate_toast, Toast.LENGTH_SHORT).show()
            }
            true
        }
        13 -> {
            val dialog = owner as HdmiBottomSheetDialog
            dialog.dismiss()
            dialog.selectListener.invoke(value)
        }
        14 -> {
            val count = value as Long
            val every = AdConfig.getLong(AdConfigKeys.KEY_CLICK_CHANNEL_N)
            if (count == 1L) (owner as AppListViewModel).searchData.value = AdName.INTERSTITIAL_CLICK_CHANNEL
            else if (every > 0 && count % every == 0L) (owner as AppListViewModel).searchData.value = AdName.INTERSTITIAL_CLICK_CHANNEL_N
            Unit
        }
        15 -> if (value == true) (owner as Fragment as BaseFragment<*>).loadAndShowInterstitialAd(AdName.INTERSTITIAL_CLICK_REMOTE) else Unit
        else -> Unit
    }
}
