/*
 * Sends the TV the command mapped to deviceId in keyMap when invoked with false.
 */
package remote

import app.datastore.TvConnectionManager

class DeviceKeyHandler(
    private val viewModel : RemoteViewModel,
    private val deviceId: Int
) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        if (!p) TvConnectionManager.sendKey(viewModel.keyMap.getOrDefault(deviceId, null)?.command)
    }

}
