/*
 * Dispatches the remote screen's callbacks by the fixed caseId, and each case casts the single
 * argument to the type it expects. Case 0 sends a key press, 1 switches the control layout, 2 and
 * 4 update the toolbar, and 3 mirrors the connection state. Any other id may show an interstitial.
 * Every view change goes through the fragment's nullable binding, so it is skipped while binding
 * is null.
 */
package remote

import android.content.Intent
import android.view.View
import best.ldyt.ad_admob.AdName
import app.datastore.AdConfig
import app.datastore.TvConnectionManager
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.fragment.remote.LgRemoteFragment
import app.tv.RemoteLogger
import app.datastore.DeviceState
import keys.RemoteKey
import ldyt.tvremote.lg.control.R

/**
 * Handles the remote screen callbacks; [caseId] selects which one.
 */
class LgRemoteActions(
    private val fragment: LgRemoteFragment,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val key = p1 as RemoteKey
                // This runs before the readiness check, so it happens even when discovery opens
                // instead.
                RemoteViewModel.sendKey(key)
                if (TvConnectionManager.isDeviceReady()) {
                    val ctx = fragment.requireContext()
                    // The command reaches the TV only when reportStart calls back with isError
                    // false. On error the press is dropped.
                    fragment.viewModel.reportStart(ctx) { isError ->
                        if (!isError) TvConnectionManager.sendKey(key.command)
                    }
                } else {
                    // With no ready device, a key press opens device discovery instead of sending
                    // anything.
                    fragment.startActivity(Intent(fragment.requireContext(), DiscoverDevicesActivity::class.java))
                }
            }

            1 -> {
                val selected = p1 as String
                // The label is compared with the view model's three labels. A string that matches
                // none leaves the layout unchanged.
                if (selected == fragment.viewModel.orientationLabel) {
                    fragment.binding?.flOrientations?.isSelected = true
                    fragment.binding?.flTouch?.isSelected = false
                    fragment.binding?.flDigital?.isSelected = false
                    //show
                    fragment.binding?.layoutWatch?.root?.visibility = View.VISIBLE
                    // Orientation mode shows all five direction and OK buttons and turns touch
                    // input off.
                    fragment.binding?.layoutWatch?.ivOptionUp?.visibility = View.VISIBLE
                    fragment.binding?.layoutWatch?.ivOptionDown?.visibility = View.VISIBLE
                    fragment.binding?.layoutWatch?.ivOptionLeft?.visibility = View.VISIBLE
                    fragment.binding?.layoutWatch?.ivOptionRight?.visibility = View.VISIBLE
                    fragment.binding?.layoutWatch?.ivOptionOK?.visibility = View.VISIBLE
                    fragment.binding?.layoutDigital?.root?.visibility = View.GONE
                    fragment.bindTouchView(false)
                } else if (selected == fragment.viewModel.touchLabel) {
                    fragment.binding?.flOrientations?.isSelected = false
                    fragment.binding?.flTouch?.isSelected = true
                    fragment.binding?.flDigital?.isSelected = false
                    //show
                    fragment.binding?.layoutWatch?.root?.visibility = View.VISIBLE
                    // Touch mode keeps the watch layout visible but hides its five buttons,
                    // leaving the surface to bindTouchView(true).
                    fragment.binding?.layoutWatch?.ivOptionUp?.visibility = View.GONE
                    fragment.binding?.layoutWatch?.ivOptionDown?.visibility = View.GONE
                    fragment.binding?.layoutWatch?.ivOptionLeft?.visibility = View.GONE
                    fragment.binding?.layoutWatch?.ivOptionRight?.visibility = View.GONE
                    fragment.binding?.layoutWatch?.ivOptionOK?.visibility = View.GONE
                    fragment.binding?.layoutDigital?.root?.visibility = View.GONE
                    fragment.bindTouchView(true)
                } else if (selected == fragment.viewModel.digitalLabel) {
                    fragment.binding?.flOrientations?.isSelected = false
                    fragment.binding?.flTouch?.isSelected = false
                    fragment.binding?.flDigital?.isSelected = true
                    // Digital mode swaps the watch layout for the digital one. It does not call
                    // bindTouchView, so touch input keeps its last state.
                    fragment.binding?.layoutWatch?.root?.visibility = View.GONE
                    fragment.binding?.layoutDigital?.root?.visibility = View.VISIBLE
                }
            }

            2 -> {
                // The flag becomes the function toggle's selected state and must not be null.
                val b: Boolean? = p1 as Boolean?
                fragment.binding?.llFuncToggle?.isSelected = b!!
            }

            3 -> {
                val mDeviceType: DeviceState? = p1 as DeviceState?
                RemoteLogger.logDebug("mDeviceType ${mDeviceType?.name}")
                // Only CONNECTED and the three failure states change the toolbar. Any other state,
                // or null, leaves it as it was.
                when (mDeviceType) {
                    DeviceState.CONNECTED -> {
                        fragment.binding?.indicator?.isSelected = true
                        val tv = TvConnectionManager.connectedDevice
                        // The hint is shown both when no device is held and when the friendly name
                        // is empty, e.g. "" becomes the hint text.
                        val name = tv?.friendlyName ?: ""
                        fragment.binding?.toolbarLayout?.tvDeviceName?.text =
                            name.ifEmpty { fragment.getString(R.string.lg_connect_hint_text) }
                        fragment.binding?.toolbarLayout?.ivMirror?.isSelected = true
                    }

                    // These failure states clear the indicator and mirror icon and show the
                    // connect hint in place of a name.
                    DeviceState.UNSUPPORTED, DeviceState.UNAVAILABLE, DeviceState.INVALID_PIN -> {
                        fragment.binding?.indicator?.isSelected = false
                        fragment.binding?.toolbarLayout?.tvDeviceName?.text =
                            fragment.getString(R.string.lg_connect_hint_text)
                        fragment.binding?.toolbarLayout?.ivMirror?.isSelected = false
                    }

                    else -> {

                    }
                }
            }

            4 -> {
                // True always hides the pro icon. False or null shows it only when AdConfig
                // reports enable_pro as true.
                val isEnablePro = p1 as Boolean?
                if (isEnablePro == true) {
                    fragment.binding?.toolbarLayout?.ivPro?.visibility = View.GONE
                } else {
                    if (AdConfig.getBoolean("enable_pro")) {
                        fragment.binding?.toolbarLayout?.ivPro?.visibility = View.VISIBLE
                    } else {
                        fragment.binding?.toolbarLayout?.ivPro?.visibility = View.GONE
                    }
                }
            }

            else -> {
                // Any other caseId lands here. Only true loads and shows the remote-click
                // interstitial, while false or null does nothing.
                val p: Boolean? = p1 as Boolean?
                if (p == true) fragment.loadAndShowInterstitialAd(AdName.INTERSTITIAL_CLICK_REMOTE)
            }
        }
    }
}
