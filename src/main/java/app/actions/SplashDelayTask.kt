package app.actions

import ldyt.tvremote.lg.control.ui.SplashPageActivity
import com.bumptech.glide.c_2
import e9.u_2

class SplashDelayTask(private val activity: SplashPageActivity) {

    suspend fun run() {
        c_2.k(8_000)
        // SplashLaunchBlock is handed to u_2.dispatcher only after the 8_000 call returns.
        c_2.P(u_2.dispatcher, SplashLaunchBlock(activity))
    }
}
