package compat;

/**
 * Base of app.compat2.LegacyService: keeps the timeout it is given.
 */
public class LegacyBase {
    public final int timeout;

    public LegacyBase(final int timeout) {
        this.timeout = timeout;
    }
}
