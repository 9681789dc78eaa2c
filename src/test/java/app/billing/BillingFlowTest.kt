/*
 * Feeds purchases into the billing client fake and reads the view model's purchaseState after each
 * one. An @After hook clears the purchases so that none carry into other tests.
 */
package app.billing

import android.os.Looper
import app.actions.SubscribeProViewModel
import app.products.ProductSku
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Purchase updates as the billing client reports them: a pending one is not paid, a completed one is acknowledged. */
@RunWith(RobolectricTestRunner::class)
class BillingFlowTest {
    @After
    fun clear() = BillingClient.clearPurchases()

    /**
     * Idles the main looper three times in a row, so callbacks the billing code posts there can
     * run before the asserts.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun pendingPurchaseIsNotPaidACompletedOneIsAcknowledged() {
        BillingController.INSTANCE.initialize(RuntimeEnvironment.getApplication())
        val vm = SubscribeProViewModel()
        BillingController.startConnection({}, {})
        idle()
        // This yearly subscription is added with true as the third argument, and purchaseState
        // must stay false.
        BillingClient.addPurchase(ProductSku.SUB_YEARLY.productId, "subs", true)
        idle()
        assertEquals(false, vm.purchaseState.value)

        // The list is cleared first, so only the lifetime purchase added with false is reported,
        // and it must turn purchaseState true.
        BillingClient.clearPurchases()
        BillingClient.addPurchase(ProductSku.IN_APP_LIFETIME.productId, "inapp", false)
        idle()
        assertEquals(true, vm.purchaseState.value)
    }
}
