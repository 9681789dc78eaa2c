/*
 * Reads past Thrift-encoded values a reader has no use for, walking structs and containers
 * recursively so the protocol is left just after the value; ServiceCallException.read uses it for
 * fields it does not keep.
 */
package logging.buffer;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TType;

import codec.ProtocolException;
import proto.Protocol;

/** Protocol helpers. */
public final class ProtocolUtil {
    private ProtocolUtil() {
    }

    /** Reads and drops one value of the given Thrift type, nested values included. */
    public static void skip(Protocol protocol, byte type) throws StreamException {
        switch (type) {
            case TType.BOOL: protocol.readBool(); break;
            case TType.BYTE: protocol.readByte(); break;
            case TType.I16: protocol.readI16(); break;
            case TType.I32: protocol.readI32(); break;
            case TType.I64: protocol.readI64(); break;
            case TType.DOUBLE: protocol.readDouble(); break;
            case TType.STRING: protocol.readBinary(); break;
            // Fields are skipped until the STOP marker, each by its own type, with readFieldEnd
            // paired to every readFieldBegin as when a struct is read normally.
            case TType.STRUCT:
                protocol.readStructBegin();
                while (true) {
                    TField field = protocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    skip(protocol, field.type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                break;
            case TType.MAP:
                TMap map = protocol.readMapBegin();
                // For a map of 2 entries, i32 to string, this reads i32, string, i32, string; a
                // size of 0 goes straight to readMapEnd.
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                protocol.readMapEnd();
                break;
            case TType.SET:
                // Sets and lists skip size elements of their single element type.
                TSet set = protocol.readSetBegin();
                for (int i = 0; i < set.size; i++) {
                    skip(protocol, set.elemType);
                }
                protocol.readSetEnd();
                break;
            case TType.LIST:
                TList list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.elemType);
                }
                protocol.readListEnd();
                break;
            // Any other code, STOP included, throws INVALID_DATA, since no width is known to skip.
            default:
                throw new ProtocolException(ProtocolException.INVALID_DATA, "Unrecognized type " + type);
        }
    }
}
