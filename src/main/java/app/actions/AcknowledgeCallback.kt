/*
 * Turns the billing client's acknowledge answer into the result of a suspended call: the coroutine
 * that asked for the acknowledgement waits on cont until this listener resumes it.
 */
package app.actions

import app.tv.RemoteLogger
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with true when the purchase was acknowledged (response code 0).
 */
class AcknowledgeCallback(
    private val purchase: Purchase,
    private val cont: Continuation<Boolean>,
    private val repository: SubscribeProViewModel,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // The token and the full result are logged first, so each answer is recorded whatever the
        // caller does next.
        RemoteLogger.logLgPurchase("acknowledgePurchase token=${purchase.purchaseToken} result=$billingResult")
        // Any nonzero code gives false.
        cont.resume(billingResult.responseCode == 0)
    }
}
