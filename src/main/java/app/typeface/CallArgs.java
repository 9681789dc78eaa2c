package app.typeface;

import logging.buffer.StreamException;
import proto.Protocol;

/** The argument structs of service calls; the int picks the call: 28 getDuration, 29 getMediaInfo, both without arguments. */
public final class CallArgs {
    public final int kind;

    public CallArgs(int kind) {
        this.kind = kind;
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
