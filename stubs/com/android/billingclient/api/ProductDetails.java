// Stand-in for Play Billing's ProductDetails: plain prices; a subscription ("subs") has one yearly offer, any other type one one-time offer.
// Short member names: h the subscription offers; in the offers a the formatted price or offer token, b the price in micros
// or the pricing phases, c the one-time offer token; in the pricing phases a the list of phases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    /** "subs" or "inapp". */
    private final String productType;
    /** Subscription offers; null for a one-time product. */
    public final ArrayList<SubscriptionOfferDetails> h;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        if ("subs".equals(productType)) {
            h = new ArrayList<>(List.of(new SubscriptionOfferDetails("offer-" + productId,
                    new PricingPhases(List.of(new PricingPhase("$19.99", 19_990_000L))))));
            oneTimePurchaseOfferDetails = null;
        } else {
            h = null;
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails("$39.99", 39_990_000L, "offer-" + productId);
        }
    }

    public String getProductType() {
        return productType;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        /** Formatted price. */
        public final String a;
        /** Price in micros. */
        public final long b;
        /** Offer token. */
        public final String c;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String offerToken) {
            this.a = formattedPrice;
            this.b = priceAmountMicros;
            this.c = offerToken;
        }
    }

    public static final class SubscriptionOfferDetails {
        /** Offer token. */
        public final String a;
        public final PricingPhases b;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.a = offerToken;
            this.b = pricingPhases;
        }
    }

    public static final class PricingPhases {
        public final List<PricingPhase> a;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.a = pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        /** Formatted price. */
        public final String a;
        /** Price in micros. */
        public final long b;

        PricingPhase(String formattedPrice, long priceAmountMicros) {
            this.a = formattedPrice;
            this.b = priceAmountMicros;
        }
    }
}
