/*
 * Logs the updated remote-config keys as a bracketed, comma-separated list, for example [a, b].
 */
package app.core

import app.tv.RemoteLogger

object ConfigUpdateLogger : (Set<String?>) -> Unit {
    override fun invoke(updatedKeys: Set<String?>) {
        val keys: String = updatedKeys.joinToString(prefix = "[", postfix = "]")
        RemoteLogger.logRemoteConfig("OnConfigUpdate onUpdate->$keys")
    }
}
