package app.datastore

import app.callback.RemoteConfigHolder

/** The remote config switches and numbers the app reads. */
object AdConfig {
    @JvmStatic
    fun getBoolean(key: String): Boolean = RemoteConfigHolder.getInstance().remoteConfig.getBoolean(key)

    @JvmStatic
    fun isAdEnabled(key: String): Boolean = getBoolean(key)

    /** A placement's number; above 0 it is on. */
    @JvmStatic
    fun getLong(key: String): Long = RemoteConfigHolder.getInstance().remoteConfig.getLong(key)

    inline fun <reified T> getConfigValue(key: String): T {
        val remoteConfig = RemoteConfigHolder.getInstance().remoteConfig
        return when (T::class) {
            Long::class -> remoteConfig.getLong(key)
            Boolean::class -> remoteConfig.getBoolean(key)
            else -> remoteConfig.getString(key)
        } as T
    }
}
