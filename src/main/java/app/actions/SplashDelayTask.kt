/*
 * Holds the splash page for 8 seconds and then runs JumpHomeCoroutine on the main dispatcher.
 */
package app.actions

import ldyt.tvremote.lg.control.ui.SplashPageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashDelayTask(private val activity: SplashPageActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * Implementing the suspend function type lets the task be passed as a coroutine block; the
     * scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    suspend fun run() {
        delay(8_000)
        // JumpHomeCoroutine is handed to the main dispatcher only after the 8_000 call returns.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, JumpHomeCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
