/*
 * Takes a Boolean? result on the Pro subscription screen and updates that screen from it. Mode 0
 * treats the result as whether the user is already subscribed. If not, it fills the yearly and
 * lifetime price slots from the view model's loaded product details. Any other mode treats the
 * result as the outcome of a purchase or restore and passes it to updatePurchases on the main
 * thread. updatePurchases shows a toast and, on success, sets the app-wide pro flag and closes the
 * screen.
 */
package app.actions

import android.view.View
import android.widget.Toast
import app.products.ProductSku
import app.core.StringRes
import ldyt.tvremote.lg.control.databinding.ActivityLgSubscrubeMainBinding
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribePriceUpdater(
    val activity: SubscribeProActivity,
    val mode: Int
) : Function1<Boolean?, Unit> {

    fun handleResult(result: Boolean?) {
        when (mode) {
            0 -> {
                // Show the loaded prices unless the user is already subscribed
                if (result != true) {
                    // Any exception while filling prices is printed and swallowed, so the
                    // remaining entries are skipped and their slots are left as they were.
                    try {
                        for ((key, value) in activity.getViewModel().productDetailsById.entries) {
                            // The lifetime product fills the second slot and also reveals
                            // btnInfo2, while the yearly product fills the first; other product
                            // ids are ignored.
                            if (key == ProductSku.IN_APP_LIFETIME.productId) {
                                val details = SubscribeProViewModel.buildPriceInfo(value, false)
                                (activity.binding as ActivityLgSubscrubeMainBinding).loading2.visibility = View.GONE
                                (activity.binding as ActivityLgSubscrubeMainBinding).btnInfo2.visibility = View.VISIBLE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subTitle2.visibility = View.VISIBLE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subPrice2.visibility = View.VISIBLE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subPrice2.text = details.formattedPrice
                            } else if (key == ProductSku.SUB_YEARLY.productId) {
                                val details = SubscribeProViewModel.buildPriceInfo(value, true)
                                (activity.binding as ActivityLgSubscrubeMainBinding).loading1.visibility = View.GONE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subTitle1.visibility = View.VISIBLE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subPrice1.visibility = View.VISIBLE
                                (activity.binding as ActivityLgSubscrubeMainBinding).subPrice1.text = details.formattedPrice
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                // A null result counts as not purchased.
                val purchased = result == true
                // updatePurchases touches views and finishes the activity, so it runs on the main
                // dispatcher inside the activity's lifecycle scope.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    updatePurchases(purchased, activity)
                }
            }
            else -> {
                val purchased = result == true
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    updatePurchases(purchased, activity)
                }
            }
        }
    }


    /**
     * All modes share handleResult, which branches on mode itself.
     */
    override fun invoke(p1: Boolean?) {
        when (mode) {
            0 -> handleResult(p1)
            1 -> handleResult(p1)
            else -> handleResult(p1)
        }
    }
}

/**
 * Ends a purchase or restore on the Pro screen. When purchased, the app-wide pro flag is set, a
 * purchase started here is logged as activated, and the screen closes; otherwise a toast tells so.
 */
fun updatePurchases(purchased: Boolean, activity: SubscribeProActivity) {
    if (!purchased) {
        // The failure path shows a toast and leaves the screen open.
        Toast.makeText(activity, StringRes.lg_purchase_failed, Toast.LENGTH_SHORT).show()
        return
    }
    val viewModel = activity.getViewModel()
    if (viewModel.subscriptionId.isNotEmpty()) {
        // The first argument is true only when the started product is the yearly subscription.
        viewModel.logPurchaseEvent(viewModel.subscriptionId == ProductSku.SUB_YEARLY.productId, true)
    }
    activity.applicationViewModel.purchased.value = true
    Toast.makeText(activity, StringRes.lg_purchase_successfully, Toast.LENGTH_SHORT).show()
    // Closes the Pro screen after the success toast has been queued.
    activity.finish()
}
