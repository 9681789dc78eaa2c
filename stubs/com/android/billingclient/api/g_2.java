// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails: a formatted price, b micros, c offer token.
package com.android.billingclient.api;

public final class g_2 {
    public final String a;
    public final long b;
    public final String c;

    g_2(String formattedPrice, long priceAmountMicros, String offerToken) {
        this.a = formattedPrice;
        this.b = priceAmountMicros;
        this.c = offerToken;
    }
}
