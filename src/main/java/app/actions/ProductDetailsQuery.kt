/*
 * Fetches details for each product in turn, suspending on every billing query until its callback
 * resumes the coroutine. Found details are stored under their product id and logged as JSON, while
 * a missing one only sets a flag.
 */
package app.actions

import app.billing.BillingController
import app.tv.RemoteLogger
import app.products.ProductSku
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.Gson
import kotlin.coroutines.suspendCoroutine

/**
 * Queries Google Play for the details of each product and stores them in the view model;
 * loading ends only when details were found for every product.
 */
class ProductDetailsQuery(
    private val products: List<ProductSku>,
    private val viewModel: SubscribeProViewModel,
) {
    suspend fun run() {
        var hasMissingDetail = false
        for (product in products) {
            // The continuation must be resumed exactly once, or the loop stalls or fails; the next
            // product is queried only after it resumes.
            val details: ProductDetails? = suspendCoroutine { cont ->
                val bridge = ContinuationResumer(cont)
                // isInApp picks the inapp type, and every other product is queried as subs.
                val type = if (product.isInApp) "inapp" else "subs"
                val productList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product.productId)
                        .setProductType(type)
                        .build(),
                )
                val queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                val client = BillingController.billingClient
                val listener = ProductDetailsCallback(bridge, 4)
                client.queryProductDetailsAsync(queryParams, listener)
            }
            if (details != null) {
                viewModel.productDetailsById[product.productId] = details
                val json = Gson().toJson(details)
                RemoteLogger.logLgPurchase("query sku={${product.productId}} detail={$json}")
            } else {
                hasMissingDetail = true
            }
        }
        // An empty product list leaves nothing missing, so loading ends at once.
        if (hasMissingDetail) return
        viewModel.loadingState.value = false
    }
}
