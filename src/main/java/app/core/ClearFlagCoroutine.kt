/*
 * Waits two seconds and then clears the activity's navigationBusy flag.
 */
package app.core

import kotlinx.coroutines.delay
import ldyt.tvremote.lg.control.MainActivity

suspend fun clearFlag(context: MainActivity) {
    delay(2_000)
    context.navigationBusy = false
}
