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

public final class BillingClient {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static BillingClient latest;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public BillingClient(PendingPurchasesParams pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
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
        BillingClient client;
        synchronized (purchases) {
            purchases.add(purchase);
            client = latest;
        }
        if (client != null) post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(0, ""), List.of(purchase)));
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
        post(() -> listener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase p : purchases) {
                if (p.c.optString("type").equals(productType)) found.add(p);
            }
        }
        BillingResult result = result();
        post(() -> listener.onQueryPurchasesResponse(result, result.getResponseCode() == 0 ? found : new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        BillingResult result = result();
        post(() -> listener.onProductDetailsResponse(result, result.getResponseCode() == 0 ? details : new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = result();
        if (result.getResponseCode() == 0) {
            result = new BillingResult(8, "Item not owned.");
            synchronized (purchases) {
                for (Purchase p : purchases) {
                    if (p.getPurchaseToken().equals(params.purchaseToken)) {
                        try {
                            p.c.put("acknowledged", true);
                        } catch (JSONException ignored) {
                        }
                        result = new BillingResult(0, "");
                    }
                }
            }
        }
        BillingResult answer = result;
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** No store is here to complete a purchase: the flow ends as cancelled, and the listener is told so. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = ready ? new BillingResult(1, "The purchase was not completed.") : result();
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    private BillingResult result() {
        return ready ? new BillingResult(0, "") : new BillingResult(-1, "Service disconnected.");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
