// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails: a offer token, b pricing phases.
package com.android.billingclient.api;

public final class i_2 {
    public final String a;
    public final d4.k_2 b;

    i_2(String offerToken, d4.k_2 pricingPhases) {
        this.a = offerToken;
        this.b = pricingPhases;
    }
}
