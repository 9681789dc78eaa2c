// Stand-in for Play Billing's BillingClient: it answers unpaid. Connection and queries answer OK with no purchases,
// product details are plain prices for whatever ids are asked, and a purchase flow never completes.
// Only a test's own call to addPurchase puts a purchase in it. Every listener is called exactly once, on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import options.BillingOptions;

public final class a_2 {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static a_2 latest;
    private final l_2 purchasesUpdatedListener;
    private boolean ready;

    public a_2(BillingOptions options, Context context, l_2 listener) {
        this.purchasesUpdatedListener = listener;
        synchronized (purchases) {
            latest = this;
        }
    }

    /** For tests only: a purchase made outside the app; the latest client made is told of it. */
    public static Purchase addPurchase(String productId, String productType, boolean pending) {
        Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject().put("productId", productId).put("type", productType)
                    .put("purchaseToken", "token-" + productId + "-" + System.nanoTime())
                    .put("purchaseState", pending ? 4 : 0).put("acknowledged", false).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        a_2 client;
        synchronized (purchases) {
            purchases.add(purchase);
            client = latest;
        }
        if (client != null) post(() -> client.purchasesUpdatedListener.c(new e_2(0, ""), List.of(purchase)));
        return purchase;
    }

    /** For tests only: forgets the purchases added. */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.dispatchResult(new e_2(0, "")));
    }

    public void queryPurchasesAsync(String productType, k_2 listener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase p : purchases) {
                if (p.c.optString("type").equals(productType)) found.add(p);
            }
        }
        e_2 result = result();
        post(() -> listener.a(result, result.a == 0 ? found : new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        e_2 result = result();
        post(() -> listener.onProductDetailsResponse(result, result.a == 0 ? details : new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        e_2 result = result();
        if (result.a == 0) {
            result = new e_2(8, "Item not owned.");
            synchronized (purchases) {
                for (Purchase p : purchases) {
                    if (p.getPurchaseToken().equals(params.purchaseToken)) {
                        try {
                            p.c.put("acknowledged", true);
                        } catch (JSONException ignored) {
                        }
                        result = new e_2(0, "");
                    }
                }
            }
        }
        e_2 answer = result;
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** No store is here to complete a purchase: the flow ends as cancelled, and the listener is told so. */
    public e_2 launchBillingFlow(Activity activity, d_2 params) {
        e_2 result = ready ? new e_2(1, "The purchase was not completed.") : result();
        post(() -> purchasesUpdatedListener.c(result, null));
        return result;
    }

    private e_2 result() {
        return ready ? new e_2(0, "") : new e_2(-1, "Service disconnected.");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
