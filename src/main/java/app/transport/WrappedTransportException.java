/*
 * A StreamException built around another throwable, which is passed to StreamException's
 * constructor.
 */
package app.transport;

import logging.buffer.StreamException;

public final class WrappedTransportException extends StreamException {
    public WrappedTransportException(Throwable throwable) {
        super(throwable);
    }
}
