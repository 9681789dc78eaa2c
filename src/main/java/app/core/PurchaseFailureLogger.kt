/*
 * Logs that the billing connection could not be started.
 */
package app.core

import app.tv.RemoteLogger

object PurchaseFailureLogger : () -> Unit {
    override fun invoke() {
        RemoteLogger.logLgPurchase("initPurchase startConnection Failure")
    }
}
