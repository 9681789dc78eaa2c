/*
 * Robolectric tests for the app's ad gating and analytics. MobileAds, InterstitialAd and
 * UserMessagingPlatform expose statics that the tests read and set: adRequests collects the
 * requested ad ids, shownCount counts shown interstitials and adsAllowed gives the consent answer.
 * Each test starts with a Wi-Fi transport on the active network, and clear resets those statics so
 * counts do not carry between tests.
 */
package ldyt.tvremote.lg.control

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.core.DrawableRes
import app.core.IdRes
import best.ldyt.ad_admob.AdName
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The ads, each behind the pro state, consent, network and remote config; and the analytics events. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Runs the main looper's pending tasks five times over; the tests call it after each step that
     * posts work.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun onWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Capabilities are set on the current active network, so code that checks that network
        // sees a Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @After
    fun clear() {
        MobileAds.adRequests.clear()
        InterstitialAd.shownCount = 0
        UserMessagingPlatform.adsAllowed = true
    }

    @Test
    fun nativeAdOnDiscoveryThenInterstitialAfterClosingIt() {
        // MainActivity is set up first, so pausing and resuming it after discovery is closed leads
        // to the back interstitial.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val discovery = Robolectric.buildActivity(DiscoverDevicesActivity::class.java).setup().get()
        idle()
        val nativeView = discovery.binding.mNativeView
        assertEquals(View.VISIBLE, nativeView.visibility)
        assertEquals("Test Ad", nativeView.findViewById<android.widget.TextView>(IdRes.adTitle).text.toString())
        assertTrue(MobileAds.adRequests.contains(AdName.NATIVE_SEARCH_DEVICE.admobId))
        // the ad's 4.5 stars: four full, the fifth half
        assertEquals(DrawableRes.lg_start_full, shadowOf(nativeView.ivIcon4.drawable).createdFromResId)
        assertEquals(DrawableRes.lg_start_half, shadowOf(nativeView.ivIcon5.drawable).createdFromResId)

        discovery.findViewById<View>(IdRes.ivClose).performClick()
        main.pause().resume()
        idle()
        assertTrue(MobileAds.adRequests.contains(AdName.INTERSTITIAL_SEARCH_DEVICE_BACK.admobId))
        assertEquals(1, InterstitialAd.shownCount)
    }

    @Test
    fun noAdRequestWhenConsentForbidsOrRemoteConfigTurnsItOff() {
        // With consent refused, the native view must stay gone and no ad id of any kind may be
        // requested.
        UserMessagingPlatform.adsAllowed = false
        val first = Robolectric.buildActivity(DiscoverDevicesActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, first.binding.mNativeView.visibility)
        assertEquals(emptyList<String>(), MobileAds.adRequests.toList())
        UserMessagingPlatform.adsAllowed = true

        // The flag native_searchdevice is set to false and activated before the second discovery
        // screen is built, and set back to true only after it. That screen therefore sees false,
        // and the native search ad id must stay absent.
        FirebaseRemoteConfig.getInstance().setRemoteValue("native_searchdevice", "false")
        FirebaseRemoteConfig.getInstance().activate()
        idle()
        Robolectric.buildActivity(DiscoverDevicesActivity::class.java).setup()
        idle()
        FirebaseRemoteConfig.getInstance().setRemoteValue("native_searchdevice", "true")
        FirebaseRemoteConfig.getInstance().activate()
        assertTrue(AdName.NATIVE_SEARCH_DEVICE.admobId !in MobileAds.adRequests)
    }

    @Test
    fun startLogsFirstOpenAndLogonDays() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        Thread.sleep(200)
        idle()
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events
        assertTrue(events.any { it.first == "first_open" })
        // Events are name and bundle pairs. On this first launch, the latest open_app reports 0
        // for last_days_logon.
        val openApp = events.last { it.first == "open_app" }
        assertEquals(0L, openApp.second.getLong("last_days_logon"))
    }

    @Test
    fun everyThirdInterstitialOpensThePaywallInstead() {
        // lastLaunchTime is static, so it is reset to 0 before MainActivity starts.
        app.datastore.LaunchTimes.lastLaunchTime = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Of three interstitial requests, two show an ad and the third opens SubscribeProActivity
        // instead, with the requested ad in its extra named ad.
        repeat(3) {
            main.loadAndShowInterstitialAd(AdName.INTERSTITIAL_CLICK_REMOTE)
            idle()
        }
        assertEquals(2, InterstitialAd.shownCount)
        val paywall = shadowOf(main).nextStartedActivity
        assertEquals(SubscribeProActivity::class.java.name, paywall.component!!.className)
        assertEquals(AdName.INTERSTITIAL_CLICK_REMOTE, paywall.getSerializableExtra("ad"))
    }
}
