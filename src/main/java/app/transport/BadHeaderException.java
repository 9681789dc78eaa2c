/*
 * A ProtocolException that also keeps the byte that caused a header to be rejected.
 */
package app.transport;

import codec.ProtocolException;

public final class BadHeaderException extends ProtocolException {
     public final byte errorCode;

    public BadHeaderException(byte b, String str) {
        super(str);
        this.errorCode = b;
    }
}
