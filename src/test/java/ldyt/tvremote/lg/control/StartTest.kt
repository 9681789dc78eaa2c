/*
 * Runs SplashPageActivity until it finishes and checks which activities it started in three cases:
 * Wi-Fi, no network, and a remote config flag set for a user who has not paid. launch drains every
 * intent the splash recorded into a list of class names. MobileAds.initialized is static, so
 * launch clears it first so that each test sees only its own launch.
 */
package ldyt.tvremote.lg.control

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.SplashPageActivity
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The launcher, as a user starts the app: it ends on the main screen with discovery on top. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Runs the launcher and returns the classes of the activities it started, the top one first. */
    private fun launch(): List<String?> {
        MobileAds.initialized = false
        val splash = Robolectric.buildActivity(SplashPageActivity::class.java).setup().get()
        // At most 50 rounds of idling, stopping as soon as the splash is finishing.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (splash.isFinishing) break
        }
        val shadow = shadowOf(splash)
        // generateSequence stops at the first null, so this drains every recorded intent; an
        // intent with no component gives a null entry.
        return generateSequence { shadow.nextStartedActivity }.map { it.component?.className }.toList()
    }

    @Test
    fun withWifiConsentThenAdsThenMain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        val started = launch()

        // On Wi-Fi the list holds exactly two entries: DiscoverDevicesActivity first, then
        // MainActivity.
        assertEquals(listOf(DiscoverDevicesActivity::class.java.name, MainActivity::class.java.name), started)
        assertTrue(MobileAds.initialized)
    }

    @Test
    fun offlineGoesStraightToMain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is the offline case.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val started = launch()

        assertEquals(listOf(DiscoverDevicesActivity::class.java.name, MainActivity::class.java.name), started)
        // Offline, the ads SDK must stay uninitialised while the same two screens open.
        assertTrue(!MobileAds.initialized)
    }

    @Test
    fun remoteConfigPutsThePaywallOnTopForAnUnpaidUser() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The flag is activated before launch; finally sets it back to false even if the assertion
        // fails, so later tests take the default path.
        remoteConfig.setRemoteValue("pro_openapp_show", "true")
        remoteConfig.activate()
        try {
            val started = launch()
            assertEquals(SubscribeProActivity::class.java.name, started.first())
        } finally {
            remoteConfig.setRemoteValue("pro_openapp_show", "false")
            remoteConfig.activate()
        }
    }
}
