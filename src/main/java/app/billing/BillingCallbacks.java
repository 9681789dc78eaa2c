package app.billing;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.v_2;

import functions.Function0;

/**
 * Holds the pair of callbacks for one connection attempt. Exactly one of them runs for each result
 * dispatched.
 */
public final class BillingCallbacks {
    public final Function0 onSuccess;
    public final Function0 onFailure;

    public BillingCallbacks(Function0 onSuccess, Function0 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * Every non-zero response code goes to onFailure.
     */
    public final void dispatchResult(e_2 billingResult) {
        v_2.t(billingResult, "billingResult");
        // Response code 0 is success
        (billingResult.a == 0 ? this.onSuccess : this.onFailure).invoke();
    }
}
