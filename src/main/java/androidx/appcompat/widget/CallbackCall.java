package androidx.appcompat.widget;

import logging.buffer.ServiceClient;
import logging.buffer.StreamException;

/**
 * The handler of one callback call (DiscoveryTask's mode 0): c makes the call on the
 * callback's client and tells whether it went through, b reports the error type when it could not.
 */
public interface CallbackCall {
    boolean c(ServiceClient client) throws Exception;

    void b(int errorType) throws StreamException;
}
