package app.billing.support;

import app.builder.ResultBuilder;

/**
 * A check result built from a
 * {@link ResultBuilder}.
 */
public final class BillingCheckResult {
    /**
     * Whether the check succeeded.
     */
    public final boolean success;

    /**
     * The token string.
     */
    public final String token;

    /**
     * The detail result.
     */
    public final SupportResult result;

    /**
     * Casts the builder's token and result. Null passes the cast, but a value of any other type
     * throws ClassCastException here.
     */
    public BillingCheckResult(ResultBuilder builder) {
        this.success = builder.success;
        this.token = (String) builder.token;
        this.result = (SupportResult) builder.result;
    }
}
