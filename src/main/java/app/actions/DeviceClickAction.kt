/*
 * Handles taps on discovered TVs in DiscoverDevicesActivity, and the confirmed disconnect that
 * such a tap can lead to. The constructor's argument order picks the mode: 0 for a click, 1 for a
 * disconnect. In mode 0, a connected webOS TV gets a confirm dialog whose yes action is a new
 * mode-1 instance. An unconnected webOS TV is connected through TvConnectionManager. FireTV and
 * Roku hand off to another app or its store page, and any other service shows a toast. Both the
 * connect and disconnect paths set the view model's connectRequested flag first and work on
 * TvConnectionManager's shared connected device.
 */
package app.actions

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.FieldHolder
import app.core.DimenRes
import app.core.IdRes
import app.core.LayoutIds
import app.core.StringRes
import app.core.StyleRes
import app.datastore.AnalyticsLogger
import app.datastore.TvConnectionManager
import app.dialog.DialogButtonListener
import app.tv.UrlLauncher
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import kotlin.jvm.functions.Function0
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity

/**
 * The primary constructor is private, so callers choose the mode only through the two secondary
 * constructors below, which differ just in parameter order.
 */
class DeviceClickAction private constructor(
    val mode: Int,
    val activity: DiscoverDevicesActivity,
    val device: ConnectableDevice
) : Function0<Unit> {

    /** Handles a click on a discovered device (mode 0). */
    constructor(device: ConnectableDevice, activity: DiscoverDevicesActivity) : this(0, activity, device)

    /** Disconnects the device after the user confirmed (mode 1). */
    constructor(activity: DiscoverDevicesActivity, device: ConnectableDevice) : this(1, activity, device)

    /**
     * Every mode goes to onClick, which branches on mode itself.
     */
    override fun invoke() {
        when (mode) {
            0 -> onClick()
            else -> onClick()
        }
    }

    fun onClick() {
        when (mode) {
            0 -> {
                AnalyticsLogger.logNamedEvent(AnalyticsLogger.INSTANCE, "device_click_connect")
                // The service name must match one of these strings exactly; any other value falls
                // through to the toast.
                when (device.tvServiceName) {
                    "webOS TV" -> {
                        // A tap on the webOS TV that is already connected asks before
                        // disconnecting instead of connecting again.
                        if (device.isCurrentConnected) {
                            val title = activity.getString(StringRes.lg_dialog_disconnect_title)
                            val tvName = device.getFriendlyName()
                            val noClick = NoOpAction
                            // The swapped argument order builds a mode-1 instance, which runs the
                            // disconnect branch below when invoked.
                            val yesClick = DeviceClickAction(activity, device)
                            val builder = FieldHolder()
                            builder.a = activity
                            builder.b = title
                            builder.c = tvName
                            // Because d and e are empty, the checks below leave both button labels
                            // as the layout defines them.
                            builder.d = ""
                            builder.e = ""
                            builder.f = noClick
                            builder.g = yesClick
                            val dialogBuilder = AlertDialog.Builder(activity, StyleRes.TransparentAlertDialog)
                            val view = LayoutInflater.from(builder.a as Context)
                                .inflate(LayoutIds.dialog_lg_confirm_layout, null)
                            dialogBuilder.setView(view)
                            val dialog = dialogBuilder.create()
                            val tvMsg = view.findViewById<TextView>(IdRes.tvMsg)
                            val tvTitle = view.findViewById<TextView>(IdRes.tvTitle)
                            val tvOk: TextView? = view.findViewById<TextView>(IdRes.tvOk)
                            val tvNo: TextView? = view.findViewById<TextView>(IdRes.tvNo)
                            // Title and message are set only when non-empty; here they come from
                            // the string resource and the TV's friendly name.
                            if ((builder.b as String).length > 0) {
                                tvTitle.text = builder.b as String
                            }
                            if ((builder.c as String).length > 0) {
                                tvMsg.text = builder.c as String
                            }
                            if ((builder.d as String).length > 0 && tvNo != null) {
                                tvNo.text = builder.d as String
                            }
                            if ((builder.e as String).length > 0 && tvOk != null) {
                                tvOk.text = builder.e as String
                            }
                            tvNo?.setOnClickListener(DialogButtonListener(builder, dialog, 0))
                            tvOk?.setOnClickListener(DialogButtonListener(builder, dialog, 1))
                            // Dialog spans the screen width minus the horizontal margins
                            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                            val margin = (builder.a as Context).resources
                                .getDimensionPixelOffset(DimenRes.activity_horizontal_margin)
                            dialog.window?.setGravity(Gravity.CENTER)
                            // For example, a 1080 px wide screen with a 48 px margin gives a
                            // dialog 1080 - 96 = 984 px wide.
                            val attributes = dialog.window!!.attributes
                            attributes.width = widthPixels - margin * 2
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                            attributes.gravity = Gravity.CENTER
                            dialog.window?.attributes = attributes
                            dialog.show()
                        } else {
                            // disconnectDevice runs while the previous device is still stored.
                            // This device then replaces it, gets the shared listener, and connects
                            // with PIN pairing.
                            val viewModel = activity.viewModel
                            viewModel.connectRequested = true
                            TvConnectionManager.disconnectDevice()
                            TvConnectionManager.connectedDevice = device
                            device.addListener(TvConnectionManager.deviceListener)
                            TvConnectionManager.connectedDevice?.setPairingType(DeviceService.PairingType.PIN_CODE)
                            TvConnectionManager.connectedDevice?.connect()
                        }
                    }
                    "FireTV" -> {
                        // Hands off to another app by package name, or to its store page; the
                        // callback passed here does nothing.
                        UrlLauncher.openAppOrStore(
                            activity, "com.ldyt.fire.remote",
                            FireTvInstallCallback
                        )
                    }
                    "Roku" -> {
                        UrlLauncher.openAppOrStore(
                            activity, "best.ldyt.controller",
                            RokuInstallCallback
                        )
                    }
                    else -> {
                        Toast.makeText(
                            activity, StringRes.lg_connect_not_supported_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                // Disconnect path: it clears this device's connected flag and posts true to
                // sortDone.
                val viewModel = activity.viewModel
                viewModel.connectRequested = true
                TvConnectionManager.disconnectDevice()
                device.isCurrentConnected = false
                viewModel.sortDone.postValue(true)
            }
        }
    }
}
