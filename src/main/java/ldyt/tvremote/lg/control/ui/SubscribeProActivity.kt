/*
 * Shows the pro purchase screen and starts the billing flow. setupViews binds six click targets to
 * SubscribeClickListener variants and routes the view model's loading, purchase and restore
 * LiveData to SubscribePriceUpdater variants. It then logs a pro_show event tagged with the launch
 * source, marks the screen as loading and opens a billing connection that queries the yearly
 * subscription and lifetime in-app products. getReturnInfo builds the result bundle, which is
 * always marked close and carries the incoming ad extra when it can be read.
 */
package ldyt.tvremote.lg.control.ui

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import b1.ProductQueryTask
import best.ldyt.ad_admob.AdName
import app.products.ProductSku
import app.billing.BillingController
import app.datastore.AnalyticsLogger
import ldyt.tvremote.lg.control.databinding.ActivityLgSubscrubeMainBinding
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import app.actions.SubscribeProViewModel
import app.actions.PurchaseInfoAction
import app.actions.SubscribeClickListener
import app.actions.SubscribePriceUpdater
import app.tv.ClickListenerBinder
import app.observer.ObserverAdapter

class SubscribeProActivity : BaseActivity<ActivityLgSubscrubeMainBinding>(ActivityLgSubscrubeMainBinding::class) {
    override fun getReturnInfo(): Bundle {
            val currentIntent = intent
            var adName: AdName? = null
            try {
                // API 33 added the typed getSerializableExtra; older versions use the untyped call
                // and a cast.
                if (Build.VERSION.SDK_INT >= 33) {
                    adName = currentIntent?.getSerializableExtra("ad", AdName::class.java)
                } else {
                    // If the extra is missing, casting null to the non-null AdName throws. The
                    // catch absorbs this, adName stays null and the bundle gets no ad key.
                    adName = currentIntent?.getSerializableExtra("ad") as AdName
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
            val bundle = Bundle()
            // Every returned bundle carries data set to close; only the ad key is optional.
            bundle.putString("data", "close")
            if (adName != null) {
                bundle.putSerializable("ad", adName)
            }
            return bundle
        }
    /**
     * Held as a Lazy and read through .value, so the view model is created on first use and scoped
     * to this activity's ViewModelStore.
     */
    private val viewModel: Lazy<SubscribeProViewModel> = ViewModelLazy(SubscribeProViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    override fun screenName(): String {
        return "SUBSCRIBE"
    }

    override fun setupViews() {
        // Underline the legal links
        binding.tvTermOfUse.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        val ivClose = binding.ivClose
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 0), ivClose)

        val tvRestore = binding.tvRestore;
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 1), tvRestore)

        val btn1 = binding.btn1;
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 2), btn1)

        val btn2 = binding.btn2;
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 3), btn2)

        val tvTermOfUse = binding.tvTermOfUse;
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 4), tvTermOfUse)

        val tvPrivacyPolicy = binding.tvPrivacyPolicy;
        ClickListenerBinder.bindClickListener(SubscribeClickListener(this, 5), tvPrivacyPolicy)

        viewModel.value.loadingState.observe(this, ObserverAdapter(3, SubscribePriceUpdater(this, 0)))
        viewModel.value.purchaseState.observe(this, ObserverAdapter(3, SubscribePriceUpdater(this, 1)))
        viewModel.value.restoreState.observe(this, ObserverAdapter(3, SubscribePriceUpdater(this, 2)))

        // A missing source extra becomes an empty string instead of null, and that is the value
        // pro_source logs.
        viewModel.value.source = intent?.getStringExtra("source") ?: ""
        val bundle = Bundle()
        bundle.putString("pro_source", viewModel.value.source)
        AnalyticsLogger.logAnalyticsEvent(bundle, "pro_show")

        val billingViewModel = viewModel.value
        val skuList = arrayListOf(ProductSku.SUB_YEARLY, ProductSku.IN_APP_LIFETIME)
        // Set before startConnection, so the loading state is already on when the billing
        // connection and product query begin.
        billingViewModel.loadingState.value = true
        BillingController.startConnection(ProductQueryTask(4, billingViewModel, skuList), PurchaseInfoAction(billingViewModel, 0))
    }

    /**
     * Exposes the privately held view model to code outside this class.
     */
    fun getViewModel(): SubscribeProViewModel {
        return viewModel.value
    }

    companion object {
        @JvmField
        val defaultState: Int = 0
    }
}
