package app.products;

/**
 * The products sold on the Pro screen: the yearly subscription and the lifetime one-time purchase.
 */
public enum ProductSku {
    SUB_YEARLY("sub_yearly", false),
    IN_APP_LIFETIME("in_app_lifetime", true);

    public final String productId;
    public final boolean isInApp;

    ProductSku(String productId, boolean isInApp) {
        this.productId = productId;
        this.isInApp = isInApp;
    }
}
