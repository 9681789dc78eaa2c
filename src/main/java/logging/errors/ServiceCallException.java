/*
 * Decodes the error struct a service returns instead of a result into an exception; read consumes
 * the whole struct, keeping only the message and type fields.
 */
package logging.errors;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/**
 * An error the service reports in place of a result (Thrift's TApplicationException): field 1
 * the message, field 2 the type.
 */
public class ServiceCallException extends StreamException {
    public static final int UNKNOWN = 0;
    public static final int UNKNOWN_METHOD = 1;
    public static final int INVALID_MESSAGE_TYPE = 2;
    public static final int WRONG_METHOD_NAME = 3;
    public static final int BAD_SEQUENCE_ID = 4;
    public static final int MISSING_RESULT = 5;
    public static final int INTERNAL_ERROR = 6;
    public static final int PROTOCOL_ERROR = 7;

    public final int type;

    public ServiceCallException(int type, String message) {
        super(message);
        this.type = type;
    }

    public static ServiceCallException read(Protocol protocol) throws StreamException {
        // These defaults stand when a field is missing: a struct with no fields gives a null
        // message and type UNKNOWN.
        String message = null;
        int type = UNKNOWN;
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // A field counts only when id and wire type both match; field 1 sent as an i32 is
            // skipped, and a repeated field keeps its last value.
            if (field.id == 1 && field.type == TType.STRING) {
                message = protocol.readString();
            } else if (field.id == 2 && field.type == TType.I32) {
                type = protocol.readI32();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        // Reading through readStructEnd leaves the protocol past the whole struct.
        protocol.readStructEnd();
        return new ServiceCallException(type, message);
    }
}
