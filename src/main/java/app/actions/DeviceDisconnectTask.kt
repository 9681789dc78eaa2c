/*
 * After 300 ms, re-pairs the device held in TvConnectionManager by PIN code, then resets
 * TvStatusController; when no device is connected, only the reset runs.
 */
package app.actions

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import app.datastore.TvStatusController
import app.datastore.TvConnectionManager
import kotlinx.coroutines.delay

/**
 * 短暂延迟后断开已连接设备，并以 PIN 码配对方式重新连接；
 * 然后调用 TvStatusController.resetStatus()。
 */
class DeviceDisconnectTask {

    suspend fun run() {
        delay(300)

        TvConnectionManager.connectedDevice?.apply {
            removeAllListener()
            disconnect()
            addListener(TvConnectionManager.deviceListener)
            // The pairing type is set before connect() so the new session uses PIN pairing.
            setPairingType(DeviceService.PairingType.PIN_CODE)
            connect()
        }

        TvStatusController.resetStatus()
    }
}
