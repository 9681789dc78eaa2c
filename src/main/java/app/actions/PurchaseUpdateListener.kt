package app.actions

/**
 * A view model's entry in BillingController.pendingQueries; equal for the same view model, so it
 * is added once and can be removed again.
 */
data class PurchaseUpdateListener(@JvmField val viewModel: SubscribeProViewModel)
