/*
 * Bridges the billing client's purchase query into a suspended restore check: the caller waits on
 * cont, and the listener resumes it with whether the returned purchases hold one that can be
 * restored.
 */
package app.actions

import app.tv.RemoteLogger
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Restore query answer: resumes with true when an acknowledged purchase is found.
 */
class QueryCallback(private val cont: Continuation<Boolean>, private val viewModel: SubscribeProViewModel) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        RemoteLogger.logLgPurchase("restore queryPurchases result=$billingResult size=${list.size}")
        // A failed query gives false even when the list has items, and an empty list gives false
        // too.
        cont.resume(billingResult.responseCode == 0 && list.any {
            // Both must hold on the same purchase, e.g. a list of one pending and one purchased
            // but unacknowledged purchase gives false.
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged
        })
    }
}
