/*
 * Immutable Thrift field descriptors shared as constants. Each pairs a wire type with a field id
 * and has an empty name.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public abstract class FieldHeaders implements Serializable {
    public static final TField FIELD_1_STRUCT = new TField("", TType.STRUCT, (short) 1);
    public static final TField FIELD_2_STRUCT = new TField("", TType.STRUCT, (short) 1);
    /**
     * These type bytes match what PlayerException.read handles: 8 is read with readI32, 11 with
     * readString, and 0 ends a struct.
     */
    public static final TField FIELD_1_I32 = new TField("", TType.I32, (short) 1);
    /**
     * For this header the id is 2 and the type is I64. A reader that matches on both id and type,
     * as PlayerException.read does, needs both to agree before it reads a value.
     */
    public static final TField FIELD_2_I64 = new TField("", TType.I64, (short) 2);
    public static final TField FIELD_1_STRING = new TField("", TType.STRING, (short) 1);
    public static final TField FIELD_2_STRING = new TField("", TType.STRING, (short) 2);
    public static final TField FIELD_3_BOOL = new TField("", TType.BOOL, (short) 3);
    public static final TField FIELD_4_BOOL = new TField("", TType.BOOL, (short) 4);
    public static final TField FIELD_5_STRING = new TField("", TType.STRING, (short) 5);
}
