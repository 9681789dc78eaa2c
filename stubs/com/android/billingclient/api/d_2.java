// Stand-in for Play Billing's BillingFlowParams: e is the list of product details params.
package com.android.billingclient.api;

import java.util.List;

public final class d_2 {
    public List<b_2> e;
}
