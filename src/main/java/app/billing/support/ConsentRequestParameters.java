package app.billing.support;

import app.builder.ResultBuilder;

/**
 * A check result built from a
 * {@link ResultBuilder}.
 */
public final class ConsentRequestParameters {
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
    public final ConsentDebugSettings result;

    /**
     * Casts the builder's token and result. Null passes the cast, but a value of any other type
     * throws ClassCastException here.
     */
    public ConsentRequestParameters(ResultBuilder builder) {
        this.success = builder.success;
        this.token = (String) builder.token;
        this.result = (ConsentDebugSettings) builder.result;
    }
}
