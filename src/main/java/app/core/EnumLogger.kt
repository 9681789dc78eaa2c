package app.core

import app.device.DeviceState

object EnumLogger : (DeviceState?) -> Unit {
    override fun invoke(state: DeviceState?) {
        // A null state is accepted and skipped by the safe call.
        state?.ordinal
    }
}
