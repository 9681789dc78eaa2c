/*
 * Turns clicks on the subscription screen into one of six actions chosen by the integer given at
 * construction, so one class serves several buttons. The actions close the screen, start a billing
 * connection for purchase information, buy the yearly subscription, buy the lifetime in-app
 * product, or open the terms page or the privacy page through UrlLauncher.
 */
package app.actions;

import android.view.View;

import app.billing.BillingController;
import app.products.ProductSku;
import app.tv.UrlLauncher;
import kotlin.jvm.internal.Intrinsics;
import ldyt.tvremote.lg.control.ui.SubscribeProActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * Action code: 0 closes the screen, 1 starts billing, 2 buys yearly, 3 buys lifetime, 4 opens
     * the terms; any other value, negatives included, opens the privacy page.
     */
    public final int action;
    public final SubscribeProActivity activity;

    public SubscribeClickListener(SubscribeProActivity subscribeProActivity, int action) {
        this.action = action;
        this.activity = subscribeProActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        SubscribeProActivity subscribeProActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                subscribeProActivity.finish();
                return;
            case 1:
                int i3 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                SubscribeProViewModel viewModel = subscribeProActivity.getViewModel();
                viewModel.getClass();
                BillingController.INSTANCE.getClass();
                // Both callbacks are PurchaseInfoAction objects bound to the same view model and
                // told apart only by their codes, 1 and 2.
                BillingController.startConnection(new PurchaseInfoAction(viewModel, 1), new PurchaseInfoAction(viewModel, 2));
                return;
            case 2:
                int i4 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                // Passes the activity together with the SKU, so the purchase runs from this
                // screen.
                subscribeProActivity.getViewModel().purchase(subscribeProActivity, ProductSku.SUB_YEARLY);
                return;
            case 3:
                int i5 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                // Same purchase path as case 2, with the lifetime in-app SKU in place of the
                // yearly subscription.
                subscribeProActivity.getViewModel().purchase(subscribeProActivity, ProductSku.IN_APP_LIFETIME);
                return;
            case 4:
                int i6 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                UrlLauncher urlLauncher = UrlLauncher.INSTANCE;
                NoOpAction termsCallback = NoOpAction.INSTANCE;
                urlLauncher.getClass();
                // This case and the default case differ only in the page they open.
                UrlLauncher.openUrl(subscribeProActivity, "https://app-legal.example/termsofuse.html", termsCallback);
                return;
            default:
                int i7 = SubscribeProActivity.defaultState;
                Intrinsics.checkNotNullParameter(subscribeProActivity, "this$0");
                UrlLauncher urlLauncher2 = UrlLauncher.INSTANCE;
                NoOpAction privacyCallback = NoOpAction.INSTANCE;
                urlLauncher2.getClass();
                UrlLauncher.openUrl(subscribeProActivity, "https://app-legal.example/privacypolicy.html", privacyCallback);
                return;
        }
    }
}
