package app.player;

import java.io.Serializable;

import wire.FieldDescriptor;

public abstract class StructBase implements Serializable {
    /**
     * Field headers as (type byte, field id). The two STRUCT entries are identical, both with id
     * 1.
     */
    public static final FieldDescriptor FIELD_1_STRUCT = new FieldDescriptor((byte) 12, (short) 1);
    public static final FieldDescriptor FIELD_2_STRUCT = new FieldDescriptor((byte) 12, (short) 1);
    /**
     * These type bytes match what PlayerException.read handles: 8 is read with readInt, 11 with
     * readString, and 0 ends a struct.
     */
    public static final FieldDescriptor FIELD_1_I8 = new FieldDescriptor((byte) 8, (short) 1);
    public static final FieldDescriptor FIELD_2_I64 = new FieldDescriptor((byte) 10, (short) 2);
    public static final FieldDescriptor FIELD_1_STRING = new FieldDescriptor((byte) 11, (short) 1);
    public static final FieldDescriptor FIELD_2_STRING = new FieldDescriptor((byte) 11, (short) 2);
    public static final FieldDescriptor FIELD_3_BOOL = new FieldDescriptor((byte) 2, (short) 3);
    public static final FieldDescriptor FIELD_4_BOOL = new FieldDescriptor((byte) 2, (short) 4);
    public static final FieldDescriptor FIELD_5_STRING = new FieldDescriptor((byte) 11, (short) 5);
}
