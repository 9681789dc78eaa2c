// Stand-in for Play Billing's BillingFlowParams, its ProductDetailsParams and that one's builder (b product details, c offer token).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    public List<ProductDetailsParams> productDetailsParamsList;

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = (ProductDetails) builder.b;
            this.offerToken = (String) builder.c;
        }

        public static final class Builder {
            public Object b;
            public Object c;
        }
    }
}
