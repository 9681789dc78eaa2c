package app.actions

import kotlin.jvm.functions.Function0

/**
 * Passed to UrlLauncher for Fire TV devices; invoking it does nothing.
 */
object FireTvInstallCallback : Function0<Unit> {
    override fun invoke() {

    }
}
