/*
 * Checks that isNullOrEmpty treats null and the empty string alike, that throwOnFailure lets a
 * plain value pass, and that it rethrows the very exception wrapped by createFailure.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CompatUtilsTest {

    @Test
    public void isNullOrEmptyAndThrowOnFailure() {
        assertTrue(CompatUtils.isNullOrEmpty(null));
        assertTrue(CompatUtils.isNullOrEmpty(""));
        assertFalse(CompatUtils.isNullOrEmpty("a"));
        CompatUtils.throwOnFailure("value");
        IllegalStateException failure = new IllegalStateException("boom");
        try {
            CompatUtils.throwOnFailure(CompatUtils.createFailure(failure));
            fail();
        } catch (IllegalStateException e) {
            // assertSame requires the original exception object, not a copy or a wrapper.
            assertSame(failure, e);
        }
    }
}
