package b1

import androidx.lifecycle.viewModelScope
import app.actions.ProductDetailsQuery
import app.actions.SubscribeProViewModel
import app.products.ProductSku
import kotlinx.coroutines.launch

/**
 * Billing connection success on the Pro screen: queries the products' details.
 */
class ProductQueryTask(
    private val kind: Int,
    private val viewModel: SubscribeProViewModel,
    private val products: List<ProductSku>,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { ProductDetailsQuery(products, viewModel).run() }
    }
}
