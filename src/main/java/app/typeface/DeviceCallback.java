/*
 * Holds one callback registration as a Thrift struct and moves it over a Protocol. read walks the
 * incoming fields until the stop marker. It fills device and callback through their own read
 * methods and channel and connInfo as strings, and skips anything whose id and type don't match.
 * write emits the structs only when non-null and ends with a stop field. equals and hashCode
 * ignore channel and connInfo, so two instances that differ only there count as one in a set or
 * map.
 */
package app.typeface;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/**
 * A callback service on a device that the registrar calls back (a Thrift struct): the device,
 * the callback's service description, and the channel and connection info to reach it by.
 */
public final class DeviceCallback {
    /**
     * read matches incoming fields on these ids and types, not on the names, so the ids must stay
     * in step with the branches in read.
     */
    private static final TField DEVICE = new TField("device", TType.STRUCT, (short) 1);
    private static final TField CALLBACK = new TField("callbackService", TType.STRUCT, (short) 2);
    private static final TField CHANNEL = new TField("commChannelId", TType.STRING, (short) 3);
    private static final TField CONN_INFO = new TField("connInfo", TType.STRING, (short) 4);

    public Device device;
    public ClientConfig callback;
    public String channel;
    public String connInfo;

    public DeviceCallback() {
    }

    /**
     * channel and connInfo stay null.
     */
    public DeviceCallback(ClientConfig callback, Device device) {
        this.callback = callback;
        this.device = device;
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Both id and type must match; a field 1 sent with another type falls through to the
            // skip branch, so the value is lost instead of raising an error.
            if (field.id == 1 && field.type == TType.STRUCT) {
                // A fresh Device per occurrence, so a repeated field 1 replaces the earlier value.
                device = new Device();
                device.read(in);
            } else if (field.id == 2 && field.type == TType.STRUCT) {
                callback = new ClientConfig();
                callback.read(in);
            } else if (field.id == 3 && field.type == TType.STRING) {
                channel = in.readString();
            } else if (field.id == 4 && field.type == TType.STRING) {
                connInfo = in.readString();
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            // Runs after skipped fields too, keeping the protocol's field bookkeeping balanced.
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        if (device != null) {
            out.writeFieldBegin(DEVICE);
            device.write(out);
            out.writeFieldEnd();
        }
        if (callback != null) {
            out.writeFieldBegin(CALLBACK);
            callback.write(out);
            out.writeFieldEnd();
        }
        // Unlike the structs above, the string fields go through Device's helper rather than an
        // inline null check.
        Device.writeString(out, CHANNEL, channel);
        Device.writeString(out, CONN_INFO, connInfo);
        // The stop field is what ends the loop in read; without it a reader would take the
        // struct's end for another field.
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /** Two callbacks are the same when they name the same device uuid and callback sid. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceCallback)) {
            return false;
        }
        DeviceCallback other = (DeviceCallback) o;
        // Comparison is null-tolerant: two callbacks with no device and no callback are equal, and
        // a null device matches only another null device.
        return java.util.Objects.equals(uuid(device), uuid(other.device))
                && java.util.Objects.equals(callback == null ? null : callback.sid,
                        other.callback == null ? null : other.callback.sid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two keys equals compares, so equal instances always hash alike.
        return java.util.Objects.hash(uuid(device), callback == null ? null : callback.sid);
    }

    /**
     * A missing device maps to a null uuid instead of throwing.
     */
    private static String uuid(Device d) {
        return d == null ? null : d.uuid;
    }
}
