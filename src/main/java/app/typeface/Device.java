/*
 * Represents a device and its routes keyed by channel id, and moves it to and from a Protocol
 * stream as a struct with field ids 1 to 9. read builds a fresh route map and reads each Route and
 * the DeviceDetails through their own read methods; write mirrors it, emitting deviceType and
 * protocolVersion only when their flag is set, and strings, routes and details only when non-null.
 * The copy constructor copies routes and details deeply so a copy can be edited, and isSameAs
 * compares identity fields plus routes by their text. writeString is shared with ClientConfig.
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

/** A device on the network and the routes to it, keyed by channel id (a Thrift struct). */
public final class Device {
    /**
     * The ids and types here must match the checks in read so that a written device reads back.
     */
    private static final TField UUID = new TField("uuid", TType.STRING, (short) 1);
    private static final TField FRIENDLY_NAME = new TField("friendlyName", TType.STRING, (short) 2);
    private static final TField DEVICE_TYPE = new TField("deviceType", TType.I32, (short) 3);
    private static final TField ROUTES = new TField("routes", TType.MAP, (short) 4);
    private static final TField ACCOUNT_HINT = new TField("accountHint", TType.STRING, (short) 5);
    private static final TField FAMILY_HINT = new TField("familyHint", TType.STRING, (short) 6);
    private static final TField CDS_ID = new TField("cdsId", TType.STRING, (short) 7);
    private static final TField PROTOCOL_VERSION = new TField("protocolVersion", TType.I32, (short) 8);
    private static final TField DETAILS = new TField("details", TType.STRUCT, (short) 9);

    public String uuid;
    public String friendlyName;
    public int deviceType;
    public Map<String, Route> routes;
    public String accountHint;
    public String familyHint;
    public String cdsId;
    public int protocolVersion;
    public DeviceDetails details;
    /** Which of deviceType and protocolVersion are set. */
    public boolean[] flags = new boolean[2];
    /** The local device's routes as text when it was built (not sent); a change means its routes changed. */
    public String fingerprint;

    public Device() {
    }

    /** A copy whose route map and routes can change without touching the original. */
    public Device(Device other) {
        // fingerprint is not copied and stays null in the copy.
        uuid = other.uuid;
        friendlyName = other.friendlyName;
        deviceType = other.deviceType;
        accountHint = other.accountHint;
        familyHint = other.familyHint;
        cdsId = other.cdsId;
        protocolVersion = other.protocolVersion;
        flags = other.flags.clone();
        // Routes and details are rebuilt through their copy constructors instead of being shared.
        details = other.details == null ? null : new DeviceDetails(other.details);
        // A null route map stays null; an empty map becomes a new empty map.
        if (other.routes != null) {
            routes = new HashMap<>();
            for (Map.Entry<String, Route> entry : other.routes.entrySet()) {
                routes.put(entry.getKey(), new Route(entry.getValue()));
            }
        }
    }

    /** Whether the other device carries the same identity, names and routes (by their text). */
    public boolean isSameAs(Device other) {
        // Routes are compared by their text, so two null maps both give "null" and match;
        // accountHint, familyHint and details are not compared.
        return other != null && java.util.Objects.equals(uuid, other.uuid)
                && java.util.Objects.equals(friendlyName, other.friendlyName) && deviceType == other.deviceType
                && java.util.Objects.equals(cdsId, other.cdsId) && protocolVersion == other.protocolVersion
                && java.util.Objects.equals(String.valueOf(routes), String.valueOf(other.routes));
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.flags[0] = true;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
        this.flags[1] = true;
    }

    public void setRoutes(Map<String, Route> routes) {
        // Stores the caller's map itself, so later putRoute calls change that same map.
        this.routes = routes;
    }

    public void putRoute(Route route, String channel) {
        // Creates the map on first use; a second route for the same channel replaces the first.
        if (routes == null) {
            routes = new HashMap<>();
        }
        routes.put(channel, route);
    }

    public int getRouteCount() {
        // A null map counts as zero routes.
        return routes == null ? 0 : routes.size();
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                uuid = in.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                friendlyName = in.readString();
            } else if (field.id == 3 && field.type == TType.I32) {
                // Goes through the setter so flags[0] is set and a device read then written keeps
                // its type.
                setDeviceType(in.readI32());
            } else if (field.id == 4 && field.type == TType.MAP) {
                TMap map = in.readMapBegin();
                // A routes field that arrives replaces any earlier map entirely.
                routes = new HashMap<>(2 * map.size);
                for (int i = 0; i < map.size; i++) {
                    // Each entry is the channel key followed by the Route struct, the order write
                    // uses.
                    String channel = in.readString();
                    Route route = new Route();
                    route.read(in);
                    routes.put(channel, route);
                }
                in.readMapEnd();
            } else if (field.id == 5 && field.type == TType.STRING) {
                accountHint = in.readString();
            } else if (field.id == 6 && field.type == TType.STRING) {
                familyHint = in.readString();
            } else if (field.id == 7 && field.type == TType.STRING) {
                cdsId = in.readString();
            } else if (field.id == 8 && field.type == TType.I32) {
                setProtocolVersion(in.readI32());
            } else if (field.id == 9 && field.type == TType.STRUCT) {
                details = new DeviceDetails();
                details.read(in);
            } else {
                // Consumes a field this class does not read, keeping the stream aligned for the
                // next one.
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        writeString(out, UUID, uuid);
        writeString(out, FRIENDLY_NAME, friendlyName);
        // Left out unless setDeviceType or read set it, even when the value is nonzero.
        if (flags[0]) {
            out.writeFieldBegin(DEVICE_TYPE);
            out.writeI32(deviceType);
            out.writeFieldEnd();
        }
        if (routes != null) {
            out.writeFieldBegin(ROUTES);
            // The declared size must equal the number of entries written below, or a reader would
            // misread the rest.
            out.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, routes.size()));
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                out.writeString(entry.getKey());
                entry.getValue().write(out);
            }
            out.writeMapEnd();
            out.writeFieldEnd();
        }
        writeString(out, ACCOUNT_HINT, accountHint);
        writeString(out, FAMILY_HINT, familyHint);
        writeString(out, CDS_ID, cdsId);
        if (flags[1]) {
            out.writeFieldBegin(PROTOCOL_VERSION);
            out.writeI32(protocolVersion);
            out.writeFieldEnd();
        }
        if (details != null) {
            out.writeFieldBegin(DETAILS);
            details.write(out);
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /**
     * A null value writes no field at all, so the reader leaves that field null.
     */
    static void writeString(Protocol out, TField field, String value) throws StreamException {
        if (value != null) {
            out.writeFieldBegin(field);
            out.writeString(value);
            out.writeFieldEnd();
        }
    }

    @Override
    public String toString() {
        // Hints, cdsId, protocolVersion and details are left out of the text.
        return "Device(uuid:" + uuid + ", friendlyName:" + friendlyName + ", deviceType:" + deviceType + ", routes:" + routes + ")";
    }
}
