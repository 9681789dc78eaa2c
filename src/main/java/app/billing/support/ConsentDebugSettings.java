package app.billing.support;

public final class ConsentDebugSettings {
    public final boolean supported;
    public final int responseCode;

    /**
     * Keeps only the response code read from the result, not the result itself.
     */
    public ConsentDebugSettings(boolean supported, Builder result) {
        this.supported = supported;
        this.responseCode = result.b;
    }

    /** The debug settings' builder: b is the debug geography. */
    public static final class Builder {
        public int b;
    }
}
