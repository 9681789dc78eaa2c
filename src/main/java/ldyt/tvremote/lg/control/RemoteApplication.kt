package ldyt.tvremote.lg.control

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.c1_2
import app.ads.AdLoader
import app.billing.BillingController
import app.callback.RemoteConfigHolder
import app.core.FetchErrorLogger
import app.core.RemoteConfigInit
import app.core.XmlRes
import app.datastore.AnalyticsLogger
import com.google.firebase.FirebaseApp

/**
 * The app: holds the app-wide view models and starts at launch what the screens rely on: remote
 * config (defaults, then fetch), the ad event reporter, billing, and through the app-wide
 * AdViewModel the purchase query and the TV discovery set-up.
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
        c1_2.appViewModel(this)
    }
}
