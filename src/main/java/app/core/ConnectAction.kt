/*
 * Billing-start callback. Mode 0 returns the shared ConsentManager. Any other mode logs a
 * connection success, then queries in-app purchases and subscription purchases one after the other
 * in the view model's scope, and logs both results.
 */
package app.core

import androidx.lifecycle.viewModelScope
import app.ads.ConsentManager
import app.billing.BillingController
import app.tv.RemoteLogger
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

internal class ConnectAction(
    private val viewModel: AdViewModel,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                return ConsentManager.getInstance(viewModel.app)
            }

            else -> {
                RemoteLogger.logLgPurchase("initPurchase startConnection Success")
                viewModel.viewModelScope.launch {
                    // suspendCoroutine waits until PurchaseQueryListener resumes cont, so the
                    // subscription query starts only after the in-app query reports its Boolean.
                    val queryInApp =
                        suspendCoroutine { cont: Continuation<Boolean> ->
                            BillingController.queryPurchasesAsync(
                                true,
                                PurchaseQueryListener(cont, viewModel, true)
                            )
                        }
                    val querySubs =
                        suspendCoroutine { cont: Continuation<Boolean> ->
                            BillingController.queryPurchasesAsync(
                                false,
                                PurchaseQueryListener(cont, viewModel, false)
                            )
                        }
                    RemoteLogger.logLgPurchase("initPurchase inApp=$queryInApp subs=$querySubs")
                }
                // Returns at once; the queries keep running in viewModelScope and are cancelled if
                // the view model is cleared.
                return Unit
            }
        }
    }
}
