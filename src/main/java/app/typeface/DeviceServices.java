/*
 * Pairs a device with the services it offers as Thrift fields 1 and 2. The list travels as a list
 * of structs, and each element is read and written by ClientConfig itself. A null device or list
 * omits its field, so the reader leaves it null.
 */
package app.typeface;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/** A device with the services it offers (a Thrift struct). */
public final class DeviceServices {
    private static final TField DEVICE = new TField("device", TType.STRUCT, (short) 1);
    private static final TField SERVICES = new TField("services", TType.LIST, (short) 2);

    public Device device;
    public List<ClientConfig> services;

    public DeviceServices() {
    }

    /**
     * The raw List is stored as given, not copied, so later changes to the caller's list show up
     * here and in the next write.
     */
    public DeviceServices(Device device, List services) {
        this.device = device;
        this.services = services;
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT) {
                device = new Device();
                device.read(in);
            } else if (field.id == 2 && field.type == TType.LIST) {
                // Only the field type is checked; the list header's element type is not, and each
                // of its size elements is read as a ClientConfig struct.
                TList list = in.readListBegin();
                // Presized to the announced count; a size of 0 yields an empty list, not null.
                services = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; i++) {
                    ClientConfig service = new ClientConfig();
                    service.read(in);
                    services.add(service);
                }
                in.readListEnd();
            } else {
                ProtocolUtil.skip(in, field.type);
            }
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
        // An empty list still writes the field with size 0, so it comes back as an empty list
        // rather than null.
        if (services != null) {
            out.writeFieldBegin(SERVICES);
            // Declares struct elements and the count before the loop. A null element in the list
            // would throw at service.write after the header was already sent.
            out.writeListBegin(new TList(TType.STRUCT, services.size()));
            for (ClientConfig service : services) {
                service.write(out);
            }
            out.writeListEnd();
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
