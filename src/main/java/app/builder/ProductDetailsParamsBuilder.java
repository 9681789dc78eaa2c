package app.builder;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TType;

import app.player.PlayerStatusInfo;
import app.player.ipc.StatusNotifier;
import logging.buffer.Base64Encoder;
import logging.buffer.StreamException;
import proto.Protocol;

/**
 * Answers the calls that reach a service of this device; the int picks the service: 12 the
 * player status callback, whose onStatusChange(clientUid, status, position) is one way.
 */
public final class ProductDetailsParamsBuilder {
    public final Object owner;
    public final int kind;

    public ProductDetailsParamsBuilder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Reads one call and runs it; false when the call is not known to this service. */
    public boolean process(Protocol in, Protocol out) throws StreamException {
        TMessage call = in.readMessageBegin();
        boolean known = kind == 12 && "onStatusChange".equals(call.name);
        String clientUid = null;
        PlayerStatusInfo status = null;
        long position = 0;
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (known && field.id == 1 && field.type == TType.STRING) {
                clientUid = in.readString();
            } else if (known && field.id == 2 && field.type == TType.STRUCT) {
                status = new PlayerStatusInfo();
                status.read(in);
            } else if (known && field.id == 3 && field.type == TType.I64) {
                position = in.readI64();
            } else {
                Base64Encoder.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        in.readMessageEnd();
        if (known) {
            StatusNotifier.notifyStatus(clientUid, status, position);
        }
        return known;
    }
}
