package ldyt.tvremote.lg.control

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.OwnerAction
import app.ads.AdLoader
import app.billing.BillingController
import app.callback.RemoteConfigHolder
import app.core.FetchErrorLogger
import app.core.RemoteConfigInit
import app.core.XmlRes
import app.datastore.AnalyticsLogger
import app.datastore.TvConnectionManager
import com.google.firebase.FirebaseApp

/**
 * The app: holds the app-wide view models and starts at launch what the screens rely on: remote
 * config (defaults, then fetch), the ad event reporter, billing, through the app-wide AdViewModel
 * the purchase query and the TV discovery set-up, and the Wi-Fi state the discovery screen follows.
 */
class RemoteApplication : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val remoteConfig = RemoteConfigHolder.getInstance().remoteConfig
        remoteConfig.setDefaultsAsync(XmlRes.lg_remote_config_defaults)
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { RemoteConfigInit() }
            .addOnFailureListener { FetchErrorLogger(it) }
        AdLoader.eventReporter = AnalyticsLogger.INSTANCE
        BillingController.INSTANCE.initialize(this)
        OwnerAction.appViewModel(this)
        // The discovery screen searches again when Wi-Fi comes back, and shows no Wi-Fi when it goes.
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                    TvConnectionManager.wifiConnected.postValue(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                }

                override fun onLost(network: Network) {
                    TvConnectionManager.wifiConnected.postValue(false)
                }
            },
        )
    }
}
