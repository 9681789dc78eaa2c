// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder (under this name in the code): b product details, c offer token.
package android.support.v4.media.session;

public final class h_2 {
    public Object b;
    public Object c;

    public h_2() {
    }

    /** The registrar's announcement record, started empty (the int names that merged role). */
    public h_2(int kind) {
    }
}
