package app.player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public abstract class StructBase implements Serializable {
    /**
     * Field headers as (type byte, field id). The two STRUCT entries are identical, both with id
     * 1.
     */
    public static final TField FIELD_1_STRUCT = new TField("", (byte) 12, (short) 1);
    public static final TField FIELD_2_STRUCT = new TField("", (byte) 12, (short) 1);
    /**
     * These type bytes match what PlayerException.read handles: 8 is read with readInt, 11 with
     * readString, and 0 ends a struct.
     */
    public static final TField FIELD_1_I8 = new TField("", (byte) 8, (short) 1);
    public static final TField FIELD_2_I64 = new TField("", (byte) 10, (short) 2);
    public static final TField FIELD_1_STRING = new TField("", (byte) 11, (short) 1);
    public static final TField FIELD_2_STRING = new TField("", (byte) 11, (short) 2);
    public static final TField FIELD_3_BOOL = new TField("", (byte) 2, (short) 3);
    public static final TField FIELD_4_BOOL = new TField("", (byte) 2, (short) 4);
    public static final TField FIELD_5_STRING = new TField("", (byte) 11, (short) 5);
}
