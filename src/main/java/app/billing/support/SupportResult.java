package app.billing.support;

import com.android.billingclient.api.c_2;

public final class SupportResult {
    public final boolean supported;
    public final int responseCode;

    /**
     * Keeps only the response code read from the result, not the result itself.
     */
    public SupportResult(boolean supported, c_2 result) {
        this.supported = supported;
        this.responseCode = result.b;
    }
}
