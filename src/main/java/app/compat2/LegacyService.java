/*
 * Exposes LegacyBase as a final class, passing the constructor's timeout straight to it.
 */
package app.compat2;

import compat.LegacyBase;

public final class LegacyService extends LegacyBase
{
    public LegacyService(final int timeout) {
        super(timeout);
    }
}
