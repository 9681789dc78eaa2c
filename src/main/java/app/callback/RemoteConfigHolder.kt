/*
 * Wraps the default remote config in one holder, built on the first getInstance call.
 */
package app.callback

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Holds the app's remote config. */
class RemoteConfigHolder private constructor(val remoteConfig: FirebaseRemoteConfig) {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads racing on the first call share one
         * holder.
         */
        private val holder by lazy { RemoteConfigHolder(FirebaseRemoteConfig.getInstance()) }

        @JvmStatic
        fun getInstance(): RemoteConfigHolder = holder
    }
}
