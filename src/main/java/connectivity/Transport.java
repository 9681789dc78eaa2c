/*
 * Keys the verifier's transport set and checks map by device and channel.
 */
package connectivity;

import java.util.Objects;

import app.typeface.Device;

/** A device on one channel (transport id), as the verifier checks it. */
public final class Transport {
    public final Device device;
    public final String transportId;

    public Transport(Device device, String transportId) {
        this.device = device;
        this.transportId = transportId;
    }

    @Override
    public boolean equals(Object o) {
        // Only the device uuid and channel id count, so a Transport built from a new Device object
        // with the same uuid matches its old checks entry.
        return o instanceof Transport && Objects.equals(((Transport) o).device.uuid, device.uuid)
                && Objects.equals(((Transport) o).transportId, transportId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device.uuid, transportId);
    }
}
