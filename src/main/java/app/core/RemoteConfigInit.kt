/*
 * Runs after fetch-and-activate succeeds. It logs the success, then registers a real-time update
 * listener on the shared remote config. The listener wraps the holder and sends updated keys to
 * ConfigUpdateLogger and failures to ConfigErrorLogger.
 */
package app.core

import app.callback.ConfigUpdateAdapter
import app.callback.RemoteConfigHolder
import app.tv.RemoteLogger
import com.google.firebase.remoteconfig.ConfigUpdateListener

object RemoteConfigInit : () -> Unit {
    override fun invoke() {
        RemoteLogger.logRemoteConfig("initFirebaseRemoteConfig fetchAndActivate Success")
        val remoteConfigHolder: RemoteConfigHolder = RemoteConfigHolder.getInstance()
        val configUpdateListener: ConfigUpdateListener = ConfigUpdateAdapter(
            remoteConfigHolder,
            ConfigUpdateLogger,
            ConfigErrorLogger,
        )
        remoteConfigHolder.remoteConfig.addOnConfigUpdateListener(configUpdateListener)
    }
}
