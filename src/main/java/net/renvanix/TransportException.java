/*
 * Transport failure carrying a numeric errorType that tells callers what went wrong, such as
 * NOT_OPEN or SERVER_TRANSPORT_CLOSED. Every constructor that takes no type sets UNKNOWN.
 */
package net.renvanix;

import logging.buffer.StreamException;

public class TransportException extends StreamException
{
    /**
     * These codes are stored in errorType; the constructors accept any int, not only these values.
     */
    public static final int UNKNOWN        = 0;
    public static final int NOT_OPEN       = 1;
    public static final int ALREADY_OPEN   = 2;
    public static final int TIMED_OUT      = 3;
    public static final int END_OF_FILE    = 4;
    public static final int REMOTE_SIDE_CLOSED = 5;
    public static final int SERVER_TRANSPORT_CLOSED = 6;

    /**
     * Set once per instance; ServerTransport and SocketTransport pass NOT_OPEN or
     * SERVER_TRANSPORT_CLOSED where they know the reason.
     */
    public final int errorType;

    public TransportException(int type) {
        super();
        this.errorType = type;
    }

    public TransportException(String message) {
        super(message);
        this.errorType = UNKNOWN;
    }

    public TransportException(int type, String message) {
        super(message);
        this.errorType = type;
    }

    public TransportException(int type, String message, Exception cause) {
        super(message, cause);
        this.errorType = type;
    }

    public TransportException(String message, Exception cause) {
        super(message, cause);
        this.errorType = UNKNOWN;
    }

    /**
     * Java picks this overload over the Throwable one whenever the argument's static type is an
     * Exception.
     */
    public TransportException(Exception cause) {
        super(cause);
        this.errorType = UNKNOWN;
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
        this.errorType = UNKNOWN;
    }

    public TransportException(Throwable cause) {
        super(cause);
        this.errorType = UNKNOWN;
    }

    public TransportException(int type, Throwable cause) {
        super(cause);
        this.errorType = type;
    }
}
