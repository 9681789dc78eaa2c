package app.actions

import app.billing.BillingController
import app.tv.RemoteLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import kotlin.coroutines.suspendCoroutine

/**
 * Purchases are acknowledged one at a time. A null list returns before anything is logged or
 * published.
 */
suspend fun confirmPurchases(
    purchases: List<Purchase>?,
    repository: BillingViewModel
) {
    if (purchases == null) return

    RemoteLogger.logLgPurchase("start confirmPurchase =" + Gson().toJson(purchases) + " ")

    var allConfirmed = true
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
            }
        }
        if (!acknowledged) allConfirmed = false
    }

    // Publishes true only if every resumed result was true; an empty list publishes true.
    repository.purchaseAcknowledged.g(allConfirmed)
}
