package app.core;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.v_2;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import org.json.JSONObject;

public final class PurchaseQueryListener implements k_2 {
    public final boolean inApp;
    public final Continuation continuation;
    public final ChannelManager viewModel;

    public PurchaseQueryListener(SafeContinuation safeContinuation, ChannelManager channelManager, boolean inApp) {
        this.inApp = inApp;
        this.continuation = safeContinuation;
        this.viewModel = channelManager;
    }

    @Override
    public final void a(e_2 result, List list) {
        v_2.t(result, "result");
        v_2.t(list, "list");
        StringBuilder sb = new StringBuilder("initPurchase queryPurchases ");
        sb.append(this.inApp ? "InAPP" : "Subs");
        sb.append(" list=");
        sb.append(new Gson().toJson(list));
        Log.d("LGPurchase", sb.toString());
        int responseCode = result.a;
        Continuation continuation = this.continuation;
        if (responseCode != 0 || list.isEmpty()) {
            continuation.resumeWith(Boolean.FALSE);
            return;
        }
        // True as soon as one purchase is acknowledged; a missing flag counts as acknowledged.
        boolean acknowledged = false;
        try {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                JSONObject json = ((Purchase) iterator.next()).c;
                if (json.optBoolean("acknowledged", true)) {
                    acknowledged = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (acknowledged) {
            this.viewModel.purchased.g(Boolean.TRUE);
        }
        continuation.resumeWith(Boolean.valueOf(acknowledged));
    }
}
