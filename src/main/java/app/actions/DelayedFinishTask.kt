package app.actions

import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟 1 秒后在主线程执行 DeviceConnectCoroutine，以 connect 结果关闭发现页面。
 */
class DelayedFinishTask(private val activity: DiscoverDevicesActivity) {

    suspend fun run() {
        delay(1_000)
        // DeviceConnectCoroutine is handed to Dispatchers.Main rather than run inline here.
        withContext(Dispatchers.Main, DeviceConnectCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
