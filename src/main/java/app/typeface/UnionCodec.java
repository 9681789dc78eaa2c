package app.typeface;

import logging.buffer.StreamException;
import proto.Protocol;

/**
 * The argument structs of the calls that take no arguments; {@code kind} names the call
 * (28 getDuration, 29 getMediaInfo). Each writes an empty struct.
 */
public final class UnionCodec {
    public final int kind;

    public UnionCodec(int kind) {
        this.kind = kind;
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
