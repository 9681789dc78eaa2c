// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: a product details, b offer token.
package com.android.billingclient.api;

public final class b_2 {
    public final ProductDetails a;
    public final String b;

    public b_2(android.support.v4.media.session.h_2 builder) {
        this.a = (ProductDetails) builder.b;
        this.b = (String) builder.c;
    }
}
