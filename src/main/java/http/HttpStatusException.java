package http;

import net.renvanix.TransportException;

/**
 * A transport failure that carries a status code, such as an HTTP status for the peer or one of
 * the platform's own codes. errorCode is also the exception's errorType.
 */
public class HttpStatusException extends TransportException {
    public final int errorCode;

    public HttpStatusException(int errorCode, String message) {
        super(errorCode, message);
        this.errorCode = errorCode;
    }

    public HttpStatusException(int errorCode, Throwable cause) {
        super(errorCode, cause);
        this.errorCode = errorCode;
    }
}
