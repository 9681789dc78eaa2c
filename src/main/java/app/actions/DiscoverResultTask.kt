package app.actions

import app.datastore.AnalyticsLogger
import app.tv.RemoteLogger
import com.bumptech.glide.c_2

/**
 * 10 秒后结束发现：记录设备数量，并根据是否找到设备更新 deviceAdded。
 */
class DiscoverResultTask(private val viewModel: DiscoverDevicesViewModel) {

    suspend fun run() {
        c_2.k(10_000)
        viewModel.sortDone.g(false)
        // The count is read once, so devices added after this point are not counted.
        val deviceCount = viewModel.devices.size
        RemoteLogger.logDebug("discoverList size = $deviceCount")
        // An empty list logs no_device and sets priorityTwo; any device sets priorityFour.
        if (deviceCount == 0) {
            AnalyticsLogger.logNamedEvent("no_device")
            viewModel.deviceAdded.g(viewModel.priorityTwo)
        } else {
            viewModel.deviceAdded.g(viewModel.priorityFour)
        }
    }
}
