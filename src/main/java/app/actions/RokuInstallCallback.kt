/*
 * A no-op callback passed to UrlLauncher.openAppOrStore for the Roku hand-off.
 */
package app.actions


object RokuInstallCallback : Function0<Unit> {
    override fun invoke() {
    }
}
