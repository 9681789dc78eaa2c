package app.builder;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import androidx.work.ServiceClientFactory;
import app.player.PlayerStatusInfo;
import app.player.ipc.StatusNotifier;
import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import logging.errors.ServiceCallException;
import proto.Protocol;

/**
 * Answers the calls that reach a service of this device; the int picks the service: 8 the device
 * manager (DeviceManager), 10 the registrar (DeviceRegistry), 11 the registrar's callback
 * (SubscriptionCallback), each answered on the owner in the wire form of androidx.work.ServiceClientFactory's
 * clients; 12 the player status callback, whose onStatusChange(clientUid, status, position) is
 * one way.
 */
public final class ServiceProcessor {
    public final Object owner;
    public final int kind;

    public ServiceProcessor(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Reads one call and runs it; false when the call is not known to this service. */
    public boolean process(Protocol in, Protocol out) throws StreamException {
        TMessage call = in.readMessageBegin();
        if (kind != 12) {
            return answer(call, in, out);
        }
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
                ProtocolUtil.skip(in, field.type);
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

    /** Runs the call on the owner and writes the reply: field 0 the result, field 1 {1: message} on a failure. */
    private boolean answer(TMessage call, Protocol in, Protocol out) throws StreamException {
        Method method = null;
        for (Method candidate : ServiceClientFactory.serviceOf(kind).getMethods()) {
            if (candidate.getName().equals(call.name)) {
                method = candidate;
            }
        }
        if (method == null) {
            ProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
            out.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
            out.writeStructBegin();
            out.writeFieldBegin(new TField("message", TType.STRING, (short) 1));
            out.writeString("Invalid method name: '" + call.name + "'");
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("type", TType.I32, (short) 2));
            out.writeI32(ServiceCallException.UNKNOWN_METHOD);
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            out.transport.flush();
            return false;
        }
        Object[] args = ServiceClientFactory.readStruct(in, method.getGenericParameterTypes(), 1);
        in.readMessageEnd();
        Object result = null;
        String failure = null;
        try {
            result = method.invoke(owner, args);
        } catch (InvocationTargetException e) {
            failure = String.valueOf(e.getCause());
        } catch (IllegalAccessException e) {
            failure = e.toString();
        }
        out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
        ServiceClientFactory.writeStruct(out, new Type[]{method.getGenericReturnType(), String.class},
                new Object[]{method.getReturnType() == void.class ? null : result, failure}, 0);
        out.writeMessageEnd();
        out.transport.flush();
        return true;
    }
}
