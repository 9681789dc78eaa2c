// Stand-in for Play Billing's ProductDetails.PricingPhase: a formatted price, b micros.
package com.android.billingclient.api;

public final class h_2 {
    public final String a;
    public final long b;

    h_2(String formattedPrice, long priceAmountMicros) {
        this.a = formattedPrice;
        this.b = priceAmountMicros;
    }
}
