/*
 * Wraps one DeviceProperties as Thrift field 1. Reading, writing and copying all hand the nested
 * struct to DeviceProperties.
 */
package app.typeface;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/** More about a device than its identity and routes: its properties (a Thrift struct). */
public final class DeviceDetails {
    private static final TField PROPERTIES = new TField("properties", TType.STRUCT, (short) 1);

    public DeviceProperties properties;

    public DeviceDetails() {
    }

    /**
     * The copy reaches one level down through DeviceProperties' copy constructor, so changing the
     * copy's map leaves the source untouched. A null source properties stays null.
     */
    public DeviceDetails(DeviceDetails other) {
        properties = other.properties == null ? null : new DeviceProperties(other.properties);
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Any other field id, or field 1 with a non-struct type, is skipped.
            if (field.id == 1 && field.type == TType.STRUCT) {
                properties = new DeviceProperties();
                properties.read(in);
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        // With no properties the struct goes out holding only the stop field, and a reader then
        // leaves properties null.
        if (properties != null) {
            out.writeFieldBegin(PROPERTIES);
            properties.write(out);
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
