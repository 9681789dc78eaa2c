package androidx.appcompat.widget;

import logging.buffer.ServiceClient;
import logging.buffer.StreamException;

/**
 * The project's own handler of one callback call (DiscoveryTask mode 0): c makes the call on the
 * callback's client and tells whether it went through, b reports the error type when it could not.
 */
public interface CallbackCall {
    boolean c(ServiceClient client) throws Exception;

    void b(int errorType) throws StreamException;
}
