package app.actions

import app.billing.BillingController
import app.tv.RemoteLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The coroutine block that BillingController launches for purchases reported by the billing
 * client.
 */
class ConfirmPurchasesCoroutine(
    private val purchases: List<Purchase>?,
    private val repository: SubscribeProViewModel,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { confirmPurchases(purchases, repository) }.startCoroutineUninterceptedOrReturn(completion)
}

/**
 * Purchases are acknowledged one at a time. A null list returns before anything is logged or
 * published.
 */
suspend fun confirmPurchases(
    purchases: List<Purchase>?,
    repository: SubscribeProViewModel
) {
    if (purchases == null) return

    RemoteLogger.logLgPurchase("start confirmPurchase =" + Gson().toJson(purchases) + " ")

    var allConfirmed = purchases.isNotEmpty()
    for (purchase in purchases) {
        // Each purchase waits for its continuation to resume before the next one is sent.
        val acknowledged = suspendCoroutine<Boolean> { cont ->
            val listener = AcknowledgeCallback(purchase, cont, repository)
            // Only purchased items that are not yet acknowledged are sent to the billing client
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val billingClient = BillingController.billingClient
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params, listener)
            } else {
                // Already acknowledged counts as confirmed; a pending purchase is not paid yet.
                cont.resume(purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
            }
        }
        if (!acknowledged) allConfirmed = false
    }

    // Publishes true only if every resumed result was true; an empty list publishes false.
    repository.purchaseState.postValue(allConfirmed)
}
