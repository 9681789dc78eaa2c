/*
 * Handles second-page values by callbackType: 0 opens a text input dialog, 1 switches the TV to an
 * external input, 2 processes an input list in the fragment's lifecycle scope, and any other type
 * shows the remote-click interstitial when the value is true.
 */
package app.remote

import android.content.Intent
import remote.IgnoreBoolean
import app.dialog.InputDialog
import app.datastore.BooleanResponseListener
import app.datastore.TvConnectionManager
import best.ldyt.ad_admob.AdName
import com.connectsdk.core.ExternalInputInfo
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity

class RemotePage2Callback(
    private val fragment: RemoteFuncPage2Fragment,
    private val callbackType: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // A null value throws here; the dialog opens only for false, and text typed into
                // it goes to the TV through SendTextAction.
                val isError = value as Boolean
                if (!isError) {
                    InputDialog(
                        fragment.requireContext(),
                        false,
                        NoOpAction,
                        SendTextAction,
                        IgnoreBooleanAction,
                    ).show()
                }
            }
            1 -> {
                val input = value as ExternalInputInfo
                // Without a ready TV, the discovery screen opens and the input stays unchanged.
                if (!TvConnectionManager.isDeviceReady()) {
                    val ctx = fragment.requireContext()
                    fragment.startActivity(Intent(ctx, DiscoverDevicesActivity::class.java))
                    return
                }
                val callback = IgnoreBoolean
                // If there is no connected service, the call is skipped; otherwise the response
                // goes through BooleanResponseListener to IgnoreBoolean.
                val service = TvConnectionManager.getConnectedService()
                service?.setExternalInput(
                    input,
                    BooleanResponseListener(callback)
                )
            }
            2 -> {
                val list = value as List<*>?
                fragment.lifecycleScope.launch {
                    handleListBlock(list, fragment)
                }
            }
            else -> {
                if (value as Boolean? == true) {
                    fragment.loadAndShowInterstitialAd(AdName.INTERSTITIAL_CLICK_REMOTE)
                }
            }
        }
    }
}
