/*
 * Sends a remote-config update error's message, or "null", to the remote log.
 */
package app.core

import app.tv.RemoteLogger

object ConfigErrorLogger : (Exception?) -> Unit {
    override fun invoke(error: Exception?) {
        RemoteLogger.logRemoteConfig("OnConfigUpdate onError->${error?.message}")
    }
}
