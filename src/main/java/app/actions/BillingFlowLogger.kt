package app.actions

import app.tv.RemoteLogger
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Logs the result of launching the Play Billing purchase flow.
 */
object BillingFlowLogger : Lambda<Unit>(2), Function2<Boolean, String?, Unit> {
    /**
     * Only logs, even on failure. A null billingResult appears as "null".
     */
    override fun invoke(success: Boolean, billingResult: String?) {
        RemoteLogger.logLgPurchase(
            "launchBillingFlow isSuccess=$success billingResult=$billingResult",
        )
    }
}
