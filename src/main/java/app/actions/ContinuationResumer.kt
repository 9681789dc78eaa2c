package app.actions

import com.android.billingclient.api.ProductDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands a product details answer back to the query waiting for it.
 */
class ContinuationResumer(private val cont: Continuation<ProductDetails?>) {
    fun resume(details: ProductDetails?) = cont.resume(details)
}
