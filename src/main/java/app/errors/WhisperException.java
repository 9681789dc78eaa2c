package app.errors;

import net.renvanix.TransportException;

/**
 * A failure of the platform's own protocol on a connection, with its code (699: the remote side
 * closed early; 1006: the peer is gone). The code is also the transport error type.
 */
public class WhisperException extends TransportException {
    public final int code;

    public WhisperException(int code, String message) {
        super(code, message);
        this.code = code;
    }
}
