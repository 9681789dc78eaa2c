// Stand-in for Play Billing's BillingClientStateListener: told the setup result.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
