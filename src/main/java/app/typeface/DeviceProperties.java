/*
 * Holds string names mapped to string values as Thrift field 1 and moves them over a Protocol as a
 * map with string keys and values. read builds a new HashMap from the declared entry count. write
 * sends the entries in HashMap iteration order, which is not fixed, so two writes of equal maps
 * need not match byte for byte.
 */
package app.typeface;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/** Named values a device tells about itself, e.g. "dev.amazon.device.type" (a Thrift struct). */
public final class DeviceProperties {
    private static final TField VALUES = new TField("values", TType.MAP, (short) 1);

    public Map<String, String> values;

    public DeviceProperties() {
    }

    /**
     * The new HashMap holds the same String keys and values. Because strings are immutable, the
     * copy can be changed without touching the source.
     */
    public DeviceProperties(DeviceProperties other) {
        values = other.values == null ? null : new HashMap<>(other.values);
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // A field 1 of another type is skipped, not read.
            if (field.id == 1 && field.type == TType.MAP) {
                TMap map = in.readMapBegin();
                // The capacity is twice the declared size. For example, 6 entries give capacity
                // 12, which under the default 0.75 load factor holds 9 before resizing, so the
                // read never rehashes.
                values = new HashMap<>(2 * map.size);
                for (int i = 0; i < map.size; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value.
                    // If a key repeats, the later value wins.
                    values.put(in.readString(), in.readString());
                }
                in.readMapEnd();
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        // A null map omits the field, so a reader keeps values null, while an empty map goes out
        // as a zero-size map and comes back empty. The two cases stay distinct.
        if (values != null) {
            out.writeFieldBegin(VALUES);
            // The header announces the entry count up front, so the loop below must write exactly
            // values.size() pairs.
            out.writeMapBegin(new TMap(TType.STRING, TType.STRING, values.size()));
            for (Map.Entry<String, String> entry : values.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
            out.writeMapEnd();
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
