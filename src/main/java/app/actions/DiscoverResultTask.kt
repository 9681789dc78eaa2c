/*
 * Closes a 10-second discovery window: reads the device list once, logs its size and reports the
 * outcome through LiveData postValue calls, which may run off the main thread.
 */
package app.actions

import app.datastore.AnalyticsLogger
import app.tv.RemoteLogger
import kotlinx.coroutines.delay

/**
 * 10 秒后结束发现：记录设备数量，并根据是否找到设备更新 deviceAdded。
 */
class DiscoverResultTask(private val viewModel: DiscoverDevicesViewModel) {

    suspend fun run() {
        delay(10_000)
        viewModel.sortDone.postValue(false)
        val deviceCount = viewModel.devices.size
        RemoteLogger.logDebug("discoverList size = $deviceCount")
        // An empty list logs no_device and sets noDeviceState; any device sets devicesFoundState.
        if (deviceCount == 0) {
            // Only the empty case sends an analytics event.
            AnalyticsLogger.logNamedEvent(AnalyticsLogger.INSTANCE, "no_device")
            viewModel.deviceAdded.postValue(viewModel.noDeviceState)
        } else {
            viewModel.deviceAdded.postValue(viewModel.devicesFoundState)
        }
    }
}
