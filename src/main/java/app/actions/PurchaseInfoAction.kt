package app.actions

import androidx.lifecycle.viewModelScope
import app.tv.RemoteLogger
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * Billing connection callbacks of the purchase view model, selected by [kind]:
 * connection lost (0), status sync (1), purchase info reset (others).
 */
class PurchaseInfoAction(val viewModel: SubscribeProViewModel, val kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The status sync runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                RemoteLogger.logLgPurchase("loadPurchaseInfo startConnection disConnection")
                viewModel.loadingState.value = false
            }
            1 -> viewModel.viewModelScope.launch { StatusSyncTask(viewModel).run() }
            else -> viewModel.restoreState.value = false
        }
    }
}
