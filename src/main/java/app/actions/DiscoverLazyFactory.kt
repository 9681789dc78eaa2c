/*
 * Creates the discovery screen's objects when invoked, chosen by kind: 0 gives a DeviceAdapter
 * over the view model's device list with a click callback, and any other kind gives a PIN
 * InputDialog.
 */
package app.actions

import app.dialog.InputDialog
import app.ui.sources.DeviceAdapter
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity

/**
 * Factories of DiscoverDevicesActivity, selected by [kind]: the device list adapter (0)
 * or the PIN input dialog (others).
 */
class DiscoverLazyFactory(
    val activity: DiscoverDevicesActivity,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val activity = this.activity
                val viewModel = activity.viewModel
                DeviceAdapter(
                    viewModel.devices,
                    DiscoverCallback(activity, 0),
                )
            }
            else -> {
                val activity = this.activity
                // Each call builds a new dialog, wired to DisconnectAction, PairingKeySender and
                // DisconnectOnFailure.
                InputDialog(
                    activity,
                    true,
                    DisconnectAction,
                    PairingKeySender,
                    DisconnectOnFailure,
                )
            }
        }
    }
}
