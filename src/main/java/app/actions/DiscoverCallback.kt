/*
 * Routes the discovery screen's callbacks through one class whose kind picks the branch: kind 0
 * debounces device clicks and runs DeviceClickAction, kinds 1 and 3 hand booleans to
 * onBooleanEvent, kind 2 reacts to connection states, and any other kind turns a search reason
 * into view visibility. Every branch works on the same activity, reading its viewModel, pinDialog,
 * binding and device adapter, while click debouncing uses the shared Timing.lastClickTime. Kind 2
 * can also post DEVICE_NORMAL back to TvConnectionManager after a connection failure.
 */
package app.actions

import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.DrawableRes
import app.core.IdRes
import app.core.LayoutIds
import app.core.StringRes
import app.core.StyleRes
import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import app.dialog.DismissDialogRunnable
import app.tv.RemoteLogger
import app.tv.Timing
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.launch
import ldyt.tvremote.lg.control.databinding.ActivityLgDiscoverDevicesBinding
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.lifecycleScope

/**
 * Callbacks of DiscoverDevicesActivity, selected by [kind]: device clicks (0), boolean
 * observers (1, 3), connection state observer (2) and search state observer (others).
 */
class DiscoverCallback(
    val activity: DiscoverDevicesActivity,
    val kind: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        val activity = this.activity
        when (kind) {
            0 -> {
                // Kind 0 expects the clicked ConnectableDevice; any other argument makes this cast
                // throw.
                val device = arg as ConnectableDevice
                val action = DeviceClickAction(device, activity)
                // Ignore clicks that follow the previous one within 500 ms
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // The window counts from the last accepted click: with lastClickTime at 10000 ms,
                // a click at 10400 ms gives 400, so it is dropped and lastClickTime stays the
                // same, while a click at 10600 ms gives 600 and runs.
                if (elapsedRealtime - Timing.lastClickTime > 500L) {
                    Timing.lastClickTime = elapsedRealtime
                    action.invoke()
                }
            }
            // Kinds 1 and 3 share onBooleanEvent, which branches on kind again to pick its
            // behavior.
            1 -> onBooleanEvent(arg as Boolean?)
            2 -> {
                val state = arg as DeviceState?
                RemoteLogger.logDebug("mDeviceType = ${state?.name}")
                // States are compared by enum name; a null state matches no branch, so only the
                // log line runs.
                if (state?.name == "DEVICE_READY") {
                    val viewModel = activity.viewModel
                    val devices = viewModel.devices
                    // Every listed device gets its flag recomputed, so a device that was connected
                    // earlier is cleared when another one becomes current.
                    val iterator = devices.iterator()
                    while (iterator.hasNext()) {
                        val connectableDevice = iterator.next() as ConnectableDevice
                        connectableDevice.isCurrentConnected = TvConnectionManager.isSameDevice(connectableDevice)
                    }
                    // The flags change in place, so the whole list is redrawn; reading the lazy
                    // value creates the adapter if it does not exist yet.
                    activity.deviceAdapterLazy.value.notifyDataSetChanged()
                    // The screen closes after connecting only if the user asked for the connection here.
                    if (activity.viewModel.connectRequested) {
                        // Launched in lifecycleScope, so it is cancelled if the activity is
                        // destroyed before it runs.
                        activity.lifecycleScope.launch { DelayedFinishTask(activity).run() }
                    }
                    // The PIN dialog is dismissed on every ready state, whether or not the
                    // connection was requested here.
                    activity.pinDialog.dismiss()
                } else if (state?.name == "DEVICE_PAIRING_REQUIRED") {
                    val secondViewModel = activity.pinDialog
                    val dialog = secondViewModel.getAlertDialog()
                    // Shown only when no dialog exists yet or it is hidden, so repeated
                    // pairing-required states do not reopen it.
                    if (dialog == null || !dialog.isShowing) {
                        activity.pinDialog.show()
                    }
                } else if (state?.name == "DEVICE_PAIRING_ERR") {
                    val secondViewModel = activity.pinDialog
                    // A wrong PIN keeps the dialog open: the error view is revealed and filled,
                    // the input is emptied, and then DeviceDisconnectTask is launched.
                    val pinErrorText = activity.getString(StringRes.lg_dialog_pin_code_err)
                    val errorView = secondViewModel.getErrorInfoView()
                    if (errorView != null) {
                        errorView.visibility = View.VISIBLE
                    }
                    val errorView2 = secondViewModel.getErrorInfoView()
                    // The text is set only if the error view is a TextView; otherwise the view is
                    // just made visible.
                    val tv = errorView2 as? TextView
                    if (tv != null) {
                        tv.text = pinErrorText
                    }
                    val inputView = secondViewModel.getInputView()
                    inputView?.setText("")
                    activity.lifecycleScope.launch { DeviceDisconnectTask().run() }
                } else if (state?.name == "DEVICE_CONNECTION_FAILED") {
                    // The failure notice appears only for a connection requested from this screen,
                    // and only while the PIN dialog is not showing.
                    if (activity.viewModel.connectRequested) {
                        val secondViewModel2 = activity.pinDialog
                        val dialog2 = secondViewModel2.getAlertDialog()
                        if (dialog2 == null || !dialog2.isShowing) {
                            val activity2 = activity
                            val builder = AlertDialog.Builder(activity2, StyleRes.TransparentSheetDialog)
                            val inflater = LayoutInflater.from(activity2)
                            val view = inflater.inflate(LayoutIds.dialog_lg_err_tips_layout, null as android.view.ViewGroup?)
                            builder.setView(view)
                            view.findViewById<TextView>(IdRes.tvMsg).text = "Connect Failed"
                            val dialog3 = builder.create()
                            // Dip values become pixels by screen density: at density 2.0, 100 dip
                            // gives an offset of 200 px and 180 dip gives a width of 360 px.
                            val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, activity2.getResources().getDisplayMetrics()).toInt()
                            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0f, activity2.getResources().getDisplayMetrics()).toInt()
                            val window = dialog3.getWindow()
                            // Position is set on the window attributes before show(), with the
                            // offset applied as y and x set to 0.
                            val params = window?.getAttributes()
                            params?.gravity = 49
                            params?.x = 0
                            params?.y = offset
                            dialog3.show()
                            val window2 = dialog3.getWindow()
                            // Width and height are written after show() and pushed back with
                            // setAttributes; the !! throws if the dialog has no window.
                            val attrs = window2!!.getAttributes()
                            attrs.width = width
                            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                            dialog3.getWindow()?.setAttributes(attrs)
                            // Posted on the dialog's view, so the dismiss runs on the UI thread
                            // 2000 ms later.
                            view.postDelayed(DismissDialogRunnable(dialog3, 1), 2000L)
                        }
                    }
                    // Reached on every failure, even when no dialog was shown, and resets the
                    // shared state to DEVICE_NORMAL.
                    TvConnectionManager.postState(DeviceState.DEVICE_NORMAL)
                }
            }
            3 -> onBooleanEvent(arg as Boolean?)
            else -> {
                // The reason is matched against four priority values in order. A null or unmatched
                // reason reaches the last branch, which shows only the search animation.
                // tvSearching is hidden first, and only searching shows it again.
                val reason = arg as Int?
                val binding = activity.binding
                binding.tvSearching.visibility = View.GONE
                val viewModel2 = activity.viewModel
                val noWifi = viewModel2.noWifiState
                // The values are tested in order, so if two of them were equal the earlier branch
                // would win: a noWifiState equal to noDeviceState would always show the no-Wi-Fi
                // layout.
                if (reason != null && reason == noWifi) {
                    binding.layoutNoWifi.root.visibility = View.VISIBLE
                    binding.ivSearchState.visibility = View.VISIBLE
                    binding.ivSearchState.setImageResource(DrawableRes.ic_lg_not_wifi_state)
                    binding.ivSearchAnim.visibility = View.GONE
                    binding.layoutNoDevice.root.visibility = View.GONE
                } else {
                    val viewModel3 = activity.viewModel
                    val noDevice = viewModel3.noDeviceState
                    if (reason != null && reason == noDevice) {
                        binding.layoutNoWifi.root.visibility = View.GONE
                        binding.layoutNoDevice.root.visibility = View.VISIBLE
                        binding.ivSearchState.visibility = View.VISIBLE
                        binding.ivSearchState.setImageResource(DrawableRes.ic_lg_not_device_state)
                        binding.ivSearchAnim.visibility = View.GONE
                    } else {
                        val viewModel4 = activity.viewModel
                        val searching = viewModel4.searchingState
                        if (reason != null && reason == searching) {
                            binding.ivSearchAnim.visibility = View.VISIBLE
                            binding.tvSearching.visibility = View.VISIBLE
                            binding.ivSearchState.visibility = View.GONE
                            binding.layoutNoWifi.root.visibility = View.GONE
                            binding.layoutNoDevice.root.visibility = View.GONE
                        } else {
                            val viewModel5 = activity.viewModel
                            val devicesFound = viewModel5.devicesFoundState
                            // Found devices hide the animation, the searching text and the state
                            // image, but leave layoutNoWifi and layoutNoDevice as they were.
                            if (reason != null && reason == devicesFound) {
                                binding.ivSearchAnim.visibility = View.GONE
                                binding.tvSearching.visibility = View.GONE
                                binding.ivSearchState.visibility = View.GONE
                            } else {
                                // Unlike searching, the fallback shows the animation without
                                // tvSearching.
                                binding.ivSearchAnim.visibility = View.VISIBLE
                                binding.ivSearchState.visibility = View.GONE
                                binding.layoutNoWifi.root.visibility = View.GONE
                                binding.layoutNoDevice.root.visibility = View.GONE
                                binding.tvSearching.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For kind 1, true refreshes the list, while false or null hides the animation. For other
     * kinds, true starts discovery, while false or null posts noWifi to deviceAdded.
     */
    private fun onBooleanEvent(value: Boolean?) {
        val activity = this.activity
        when (kind) {
            1 -> {
                if (value == true) {
                    activity.deviceAdapterLazy.value.notifyDataSetChanged()
                } else {
                    // Only the animation is hidden; the other search views keep their state.
                    activity.binding.ivSearchAnim.visibility = View.GONE
                }
            }
            else -> {
                if (value == true) {
                    activity.startDiscovery()
                } else {
                    val viewModel = activity.viewModel
                    val noWifi = viewModel.noWifiState
                    // Writing noWifiState into deviceAdded makes the false or null value read as a
                    // no-Wi-Fi reason to whatever observes deviceAdded.
                    viewModel.deviceAdded.value = noWifi
                }
            }
        }
    }
}
