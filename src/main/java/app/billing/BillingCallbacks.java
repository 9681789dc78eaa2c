/*
 * Adapts the billing client's setup callback to two Kotlin functions, and runs exactly one of them
 * for each setup answer.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BillingCallbacks implements BillingClientStateListener {
    public final Function0 onSuccess;
    public final Function0 onFailure;

    public BillingCallbacks(Function0 onSuccess, Function0 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // A null result throws here, before either callback runs. Any response code other than 0
        // takes the failure path.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is success
        (billingResult.getResponseCode() == 0 ? this.onSuccess : this.onFailure).invoke();
    }
}
