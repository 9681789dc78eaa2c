// Stand-in for Play Billing's PendingPurchasesParams (and its builder): whether pending one-time and subscription purchases are enabled.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;

    public PendingPurchasesParams(int unused) {
    }

    public PendingPurchasesParams(boolean primaryEnabled, boolean secondaryEnabled) {
        this.primaryEnabled = primaryEnabled;
        this.secondaryEnabled = secondaryEnabled;
    }
}
