/*
 * Runs two purchase queries in sequence, first with true and then with false, and posts true to
 * restoreState when either result is true.
 */
package app.actions

import app.billing.BillingController
import kotlin.coroutines.suspendCoroutine

class StatusSyncTask(private val viewModel: SubscribeProViewModel) {

    suspend fun run() {
        // The second query starts only after QueryCallback resumes this continuation.
        val subsActive = suspendCoroutine<Boolean> { cont ->
            BillingController.queryPurchasesAsync(true, QueryCallback(cont, viewModel))
        }
        val inAppActive = suspendCoroutine<Boolean> { cont ->
            BillingController.queryPurchasesAsync(false, QueryCallback(cont, viewModel))
        }
        viewModel.restoreState.postValue(subsActive || inAppActive)
    }
}
