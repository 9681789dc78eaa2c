package app.actions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Product details answer (kind 4): resumes with the first details, or null on an error or an
 * empty answer.
 */
class ProductDetailsCallback(private val bridge: ContinuationResumer, private val kind: Int) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        bridge.resume(if (billingResult.responseCode == 0) productDetailsList.firstOrNull() else null)
    }
}
