/*
 * Checks SubscribeProActivity against the billing client used here, which starts with no
 * purchases. It covers prices, a purchase and a restore that both fail, the links, close, and a
 * purchase added by the test that makes the app Pro. open builds the screen with a source extra
 * and idles so billing replies are shown. clear runs after each test and empties the static
 * purchase list and ad request log.
 */
package ldyt.tvremote.lg.control

import android.content.Intent
import android.os.Looper
import android.view.View
import app.core.StringRes
import app.products.ProductSku
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Pro screen against the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscribeProTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): SubscribeProActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubscribeProActivity::class.java).putExtra("source", "settings")
        val activity = Robolectric.buildActivity(SubscribeProActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @After
    fun clear() {
        BillingClient.clearPurchases()
        MobileAds.adRequests.clear()
    }

    @Test
    fun pricesShowBuyingEndsUnpaidRestoreFindsNothing() {
        val activity = open()
        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.subPrice1.visibility)
        // The two plans show the prices 19.99 and 39.99 from the billing client's product details.
        assertEquals("$19.99", binding.subPrice1.text.toString())
        assertEquals("$39.99", binding.subPrice2.text.toString())

        binding.btn1.performClick()
        idle()
        assertEquals(activity.getString(StringRes.lg_purchase_failed), ShadowToast.getTextOfLatestToast())
        // != true also passes while purchased is still null.
        assertTrue(activity.applicationViewModel.purchased.value != true)

        // Clears the purchase toast, so the next check can only see a toast shown by the restore.
        ShadowToast.reset()
        binding.tvRestore.performClick()
        idle()
        assertEquals(activity.getString(StringRes.lg_purchase_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.applicationViewModel.purchased.value != true)
    }

    @Test
    fun termsPrivacyAndClose() {
        val activity = open()
        activity.binding.tvTermOfUse.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("termsofuse.html"))
        activity.binding.tvPrivacyPolicy.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("privacypolicy.html"))
        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPurchaseSetByTheTestMakesTheAppPro() {
        // Added before the screen opens, so the restore below finds this lifetime purchase.
        BillingClient.addPurchase(ProductSku.IN_APP_LIFETIME.productId, "inapp", false)
        val activity = open()
        activity.binding.tvRestore.performClick()
        idle()
        assertEquals(true, activity.applicationViewModel.purchased.value)
        // Becoming Pro closes the screen.
        assertTrue(activity.isFinishing)

        // Pro: no paywall from the sidebar, no ad request.
        MobileAds.adRequests.clear() // earlier screens' requests
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.layoutSidebar.navPro.performClick()
        // For a Pro user the sidebar's Pro item starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
        main.loadAndShowInterstitialAd(best.ldyt.ad_admob.AdName.INTERSTITIAL_CLICK_REMOTE)
        idle()
        // The interstitial call for a Pro user leaves the request log empty.
        assertTrue(MobileAds.adRequests.isEmpty())
    }
}
