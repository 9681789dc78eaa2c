/*
 * A no-op callback passed to UrlLauncher.openAppOrStore for the FireTV hand-off.
 */
package app.actions


object FireTvInstallCallback : Function0<Unit> {
    override fun invoke() {

    }
}
