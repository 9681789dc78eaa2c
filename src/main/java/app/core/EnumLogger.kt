/*
 * Accepts a nullable device state and returns Unit; a null state is ignored.
 */
package app.core

import app.datastore.DeviceState

object EnumLogger : (DeviceState?) -> Unit {
    override fun invoke(state: DeviceState?) {
        state?.ordinal
    }
}
