package app.callback

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/** Activates a remote config update, then hands its keys on; errors go to [onError]. */
class ConfigUpdateAdapter(
    private val holder: RemoteConfigHolder,
    private val onUpdated: (Set<String?>) -> Unit,
    private val onError: (Exception?) -> Unit,
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        holder.remoteConfig.activate().addOnCompleteListener { onUpdated(configUpdate.updatedKeys) }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        onError.invoke(error)
    }
}
