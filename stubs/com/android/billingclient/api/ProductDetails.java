// Stand-in for Play Billing's ProductDetails: plain prices; a subscription ("subs") has one yearly offer, any other type one one-time offer.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    /** Product id. */
    public final String c;
    /** Product type, "subs" or "inapp". */
    public final String d;
    /** Subscription offers; null for a one-time product. */
    public final ArrayList<i_2> h;
    private final g_2 oneTimeOffer;

    ProductDetails(String productId, String productType) {
        this.c = productId;
        this.d = productType;
        if ("subs".equals(productType)) {
            h = new ArrayList<>(List.of(new i_2("offer-" + productId, new d4.k_2(List.of(new h_2("$19.99", 19_990_000L))))));
            oneTimeOffer = null;
        } else {
            h = null;
            oneTimeOffer = new g_2("$39.99", 39_990_000L, "offer-" + productId);
        }
    }

    /** The one-time offer, or null for a subscription. */
    public g_2 a() {
        return oneTimeOffer;
    }
}
