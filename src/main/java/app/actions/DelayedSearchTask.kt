package app.actions

import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import com.bumptech.glide.c_2
import e9.u_2

/**
 * 延迟 1 秒后切换到 u_2.dispatcher 执行 SearchLaunchBlock。
 */
class DelayedSearchTask(private val activity: DiscoverDevicesActivity) {

    suspend fun run() {
        c_2.k(1_000)
        // SearchLaunchBlock is handed to u_2.dispatcher rather than run inline here.
        c_2.P(u_2.dispatcher, SearchLaunchBlock(activity))
    }
}
