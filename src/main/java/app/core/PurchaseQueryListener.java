/*
 * Receives the result of a purchase query and turns it into a Boolean that resumes a waiting
 * continuation. The Boolean is true only when the query succeeded, returned at least one purchase
 * and one of them is marked acknowledged. When true, it also posts TRUE to the view model's
 * purchased LiveData before resuming. The inApp flag only changes the log text.
 */
package app.core;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final boolean inApp;
    /**
     * Every path through the callback resumes it once: early with false, or at the end with the
     * result of the scan.
     */
    public final Continuation continuation;
    public final AdViewModel viewModel;

    public PurchaseQueryListener(Continuation safeContinuation, AdViewModel adViewModel, boolean inApp) {
        this.inApp = inApp;
        this.continuation = safeContinuation;
        this.viewModel = adViewModel;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        StringBuilder sb = new StringBuilder("initPurchase queryPurchases ");
        sb.append(this.inApp ? "InAPP" : "Subs");
        sb.append(" list=");
        sb.append(new Gson().toJson(list));
        Log.d("LGPurchase", sb.toString());
        // Code 0 is the billing library's OK response. Any other code, or an empty list, resumes
        // with false without scanning.
        int responseCode = result.getResponseCode();
        Continuation continuation = this.continuation;
        if (responseCode != 0 || list.isEmpty()) {
            continuation.resumeWith(Boolean.FALSE);
            return;
        }
        // True as soon as one purchase is acknowledged; a missing flag counts as not acknowledged.
        boolean acknowledged = false;
        try {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Reads the JSONObject held in field c of each Purchase and checks its
                // acknowledged key.
                JSONObject json = ((Purchase) iterator.next()).c;
                if (json.optBoolean("acknowledged", false)) {
                    acknowledged = true;
                    break;
                }
            }
        } catch (Exception e) {
            // An error during the scan is logged; acknowledged keeps the value it had reached, so
            // it stays false unless a match came first.
            e.printStackTrace();
        }
        if (acknowledged) {
            // postValue hands the update to the main thread, so observers may see it after the
            // continuation has resumed.
            this.viewModel.getPurchased().postValue(Boolean.TRUE);
        }
        continuation.resumeWith(Boolean.valueOf(acknowledged));
    }
}
