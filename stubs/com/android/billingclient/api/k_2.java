// Stand-in for Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface k_2 {
    void a(e_2 billingResult, List<Purchase> list);
}
