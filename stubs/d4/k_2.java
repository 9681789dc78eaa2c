// Stand-in for Play Billing's ProductDetails.PricingPhases: a is the list of phases.
package d4;

import com.android.billingclient.api.h_2;

import java.util.List;

public final class k_2 {
    public final List<h_2> a;

    public k_2(List<h_2> phases) {
        this.a = phases;
    }
}
