/*
 * Describes one way to reach a device as a Thrift struct: IPv4, IPv6, plain port, secure port and
 * an address. The strings are optional by being null. The two int ports can't be null, so flags
 * records whether each was set. setPort and setSecurePort are the only code here that sets a flag,
 * and read calls them too. write sends a port only when its flag is set, so an explicit port 0 is
 * sent while an unset port is left out.
 */
package app.typeface;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/** How a device is reached on one channel: its addresses and ports (a Thrift struct). */
public final class Route {
    private static final TField IPV4 = new TField("ipv4", TType.STRING, (short) 1);
    private static final TField IPV6 = new TField("ipv6", TType.STRING, (short) 2);
    private static final TField PORT = new TField("port", TType.I32, (short) 3);
    private static final TField SECURE_PORT = new TField("securePort", TType.I32, (short) 4);
    private static final TField ADDRESS = new TField("address", TType.STRING, (short) 5);

    public String ipv4;
    public String ipv6;
    public int port;
    public int securePort;
    public String address;
    /** Which of port and securePort are set. */
    public boolean[] flags = new boolean[2];

    public Route() {
    }

    /**
     * The flags array is cloned, so setting a port on the copy does not mark the original as set.
     * The strings are shared, which is harmless since String is immutable.
     */
    public Route(Route other) {
        this.ipv4 = other.ipv4;
        this.ipv6 = other.ipv6;
        this.port = other.port;
        this.securePort = other.securePort;
        this.address = other.address;
        this.flags = other.flags.clone();
    }

    public void setPort(int port) {
        this.port = port;
        this.flags[0] = true;
    }

    public void setSecurePort(int securePort) {
        this.securePort = securePort;
        this.flags[1] = true;
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                ipv4 = in.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                ipv6 = in.readString();
            } else if (field.id == 3 && field.type == TType.I32) {
                // Going through the setter marks the port as set. For example, reading port 8080
                // sets flags[0], so a later write sends 8080 again.
                setPort(in.readI32());
            } else if (field.id == 4 && field.type == TType.I32) {
                setSecurePort(in.readI32());
            } else if (field.id == 5 && field.type == TType.STRING) {
                address = in.readString();
            } else {
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        // Each string field is written only when non-null, so a reader leaves missing ones null.
        if (ipv4 != null) {
            out.writeFieldBegin(IPV4);
            out.writeString(ipv4);
            out.writeFieldEnd();
        }
        if (ipv6 != null) {
            out.writeFieldBegin(IPV6);
            out.writeString(ipv6);
            out.writeFieldEnd();
        }
        // For example, a new Route given only setSecurePort(443) writes field 4 and the stop
        // field, nothing else.
        if (flags[0]) {
            out.writeFieldBegin(PORT);
            out.writeI32(port);
            out.writeFieldEnd();
        }
        if (flags[1]) {
            out.writeFieldBegin(SECURE_PORT);
            out.writeI32(securePort);
            out.writeFieldEnd();
        }
        if (address != null) {
            out.writeFieldBegin(ADDRESS);
            out.writeString(address);
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    @Override
    public String toString() {
        // Unset ports print as 0 and the flags are not shown, so "port:0" can mean either unset or
        // an explicit zero.
        return "Route(ipv4:" + ipv4 + ", ipv6:" + ipv6 + ", port:" + port + ", securePort:" + securePort + ", address:" + address + ")";
    }
}
