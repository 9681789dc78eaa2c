package app.actions

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.e_2

/**
 * Product details answer (kind 4): resumes with the first details, or null on an error or an
 * empty answer.
 */
class ProductDetailsCallback(private val bridge: ContinuationResumer, private val kind: Int) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: e_2, productDetailsList: List<ProductDetails>) {
        bridge.resume(if (billingResult.a == 0) productDetailsList.firstOrNull() else null)
    }
}
