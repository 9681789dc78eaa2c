package app.actions

import app.tv.RemoteLogger
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.e_2
import com.android.billingclient.api.k_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Restore query answer: resumes with true when an acknowledged purchase is found.
 */
class QueryCallback(private val cont: Continuation<Boolean>, private val viewModel: SubscribeProViewModel) : k_2 {
    override fun a(billingResult: e_2, list: List<Purchase>) {
        RemoteLogger.logLgPurchase("restore queryPurchases result=$billingResult size=${list.size}")
        cont.resume(billingResult.a == 0 && list.any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged
        })
    }
}
