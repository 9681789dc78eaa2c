/*
 * Reports bad protocol data along with a type code. The constants carry the same numbers as
 * TProtocolException's codes, so ThriftProtocol.convert can copy libthrift's code straight into
 * type.
 */
package codec;

import logging.buffer.StreamException;

/**
 * Malformed or unsupported protocol data (Thrift's TProtocolException); type uses Thrift's codes.
 */
public class ProtocolException extends StreamException {
    public static final int UNKNOWN = 0;
    public static final int INVALID_DATA = 1;
    public static final int NEGATIVE_SIZE = 2;
    public static final int SIZE_LIMIT = 3;
    public static final int BAD_VERSION = 4;
    public static final int NOT_IMPLEMENTED = 5;
    public static final int DEPTH_LIMIT = 6;

    public final int type;

    /**
     * A message without a code is typed UNKNOWN.
     */
    public ProtocolException(String message) {
        this(UNKNOWN, message);
    }

    public ProtocolException(int type, String message) {
        super(message);
        this.type = type;
    }

    /**
     * Keeps the cause but takes its message from the cause's handling in the superclass, not from
     * a separate string.
     */
    public ProtocolException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
