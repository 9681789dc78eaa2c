// Stand-in for Play Billing's PendingPurchasesParams (and its builder): whether pending one-time and subscription purchases are enabled.
package options;

public final class BillingOptions {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;

    public BillingOptions(int unused) {
    }

    public BillingOptions(boolean primaryEnabled, boolean secondaryEnabled) {
        this.primaryEnabled = primaryEnabled;
        this.secondaryEnabled = secondaryEnabled;
    }
}
