package app.products;

/**
 * Prices of one product as shown on the Pro screen; amounts are in micros.
 */
public final class PriceInfo {
    public long priceAmountMicros;
    public String formattedPrice = "";
    public long pricePerDay;
    public int discount;
    public String currencySymbol = "";
    public long roundedPrice;
}
