package app.billing

import android.app.Activity
import android.os.Looper
import app.actions.PurchaseInfoAction
import app.actions.SubscribeProViewModel
import app.products.ProductSku
import b1.ProductQueryTask
import com.android.billingclient.api.a_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingFlowTest {
    @After
    fun clear() = a_2.clearPurchases()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun productsPurchaseAndRestore() {
        BillingController.INSTANCE.initialize(RuntimeEnvironment.getApplication())
        val vm = SubscribeProViewModel()
        vm.loadingState.value = true
        BillingController.startConnection(
            ProductQueryTask(4, vm, listOf(ProductSku.SUB_YEARLY, ProductSku.IN_APP_LIFETIME)),
            PurchaseInfoAction(vm, 0),
        )
        idle()
        assertEquals(false, vm.loadingState.value)
        val yearly = SubscribeProViewModel.buildPriceInfo(vm.productDetailsById[ProductSku.SUB_YEARLY.productId]!!, true)
        assertEquals("$19.99", yearly.formattedPrice)
        assertEquals("$", yearly.currencySymbol)

        // The stand-in completes no purchase: the flow ends unpaid.
        vm.purchase(Robolectric.buildActivity(Activity::class.java).setup().get(), ProductSku.SUB_YEARLY)
        idle()
        assertEquals(false, vm.purchaseState.value)

        // Restore finds nothing.
        BillingController.startConnection(PurchaseInfoAction(vm, 1), PurchaseInfoAction(vm, 2))
        idle()
        assertEquals(false, vm.restoreState.value)

        // A purchase set by the test itself is acknowledged and then restored as pro.
        a_2.addPurchase(ProductSku.IN_APP_LIFETIME.productId, "inapp", false)
        idle()
        assertEquals(true, vm.purchaseState.value)
        BillingController.startConnection(PurchaseInfoAction(vm, 1), PurchaseInfoAction(vm, 2))
        idle()
        assertEquals(true, vm.restoreState.value)
    }

    @Test
    fun pendingPurchaseIsNotPaid() {
        BillingController.INSTANCE.initialize(RuntimeEnvironment.getApplication())
        val vm = SubscribeProViewModel()
        a_2.addPurchase(ProductSku.SUB_YEARLY.productId, "subs", true)
        idle()
        assertEquals(false, vm.purchaseState.value)
    }
}
