package app.billing;

import android.app.Application;

import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.actions.ConfirmPurchasesCoroutine;
import app.actions.PurchaseUpdateListener;
import app.actions.SubscribeProViewModel;
import app.tv.RemoteLogger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the billing client. Purchase updates arrive through onPurchasesUpdated and are passed on
 * to every listener in pendingQueries.
 */
public final class BillingController implements PurchasesUpdatedListener {

    /**
     * Set only by initialize. The static methods below fail if they are called before that.
     */
    public static com.android.billingclient.api.BillingClient billingClient;

    public static final BillingController INSTANCE = new BillingController();

    public static final ArrayList pendingQueries = new ArrayList();

    /**
     * Every registered listener gets the same result. On success with a list, the list goes to
     * ConfirmPurchasesCoroutine for that view model. Otherwise purchaseState is set to false.
     */
    public static void dispatchPurchaseResults(boolean isSuccess, BillingResult billingResult, List list) {
        for (PurchaseUpdateListener listener : (ArrayList<PurchaseUpdateListener>) pendingQueries) {
            listener.getClass();
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            SubscribeProViewModel billingViewModel = listener.viewModel;
            billingViewModel.getClass();
            RemoteLogger.logLgPurchase("isSuccess=" + isSuccess + "  billingResult=" + billingResult);
            if (isSuccess && list != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(billingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ConfirmPurchasesCoroutine(list, billingViewModel));
            } else {
                billingViewModel.purchaseState.setValue(Boolean.FALSE);
            }
        }
    }

    /**
     * Queries purchases of one type: "inapp" when inApp is true, otherwise "subs". The listener is
     * answered once, with an error result when the client is not connected.
     */
    public static void queryPurchasesAsync(boolean inApp, PurchasesResponseListener listener) {
        String productType;
        if (inApp) {
            productType = "inapp";
        } else {
            productType = "subs";
        }
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        client.queryPurchasesAsync(productType, listener);
    }

    /**
     * Connects the client; onSuccess runs when the setup answers OK, failure otherwise.
     */
    public static void startConnection(Function0 onSuccess, Function0 failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        BillingCallbacks billingCallbacks = new BillingCallbacks(onSuccess, failure);
        client.startConnection(billingCallbacks);
    }

    /**
     * Must run before any static method here. Calling it again replaces the earlier client.
     */
    public final void initialize(Application application) {
        PendingPurchasesParams options = new PendingPurchasesParams(1);
        options.primaryEnabled = true;
        options.secondaryEnabled = true;
        PendingPurchasesParams clientOptions = new PendingPurchasesParams(true, true);
        billingClient = new com.android.billingclient.api.BillingClient(clientOptions, application, this);
    }

    /**
     * Counts as success only when the response code is 0 and the list is non-null. Code 0 with a
     * null list takes the failure branch.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0 && list != null) {
            dispatchPurchaseResults(true, billingResult, list);
        } else {
            dispatchPurchaseResults(false, billingResult, list);
        }
    }
}
