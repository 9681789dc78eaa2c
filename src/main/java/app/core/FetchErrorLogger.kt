/*
 * Logs a failed remote-config fetch-and-activate with the exception's message, or "null".
 */
package app.core

import app.tv.RemoteLogger

object FetchErrorLogger : (Exception?) -> Unit {
    override fun invoke(it: Exception?) {
        RemoteLogger.logRemoteConfig("initFirebaseRemoteConfig fetchAndActivate onError->${it?.message}")
    }
}
