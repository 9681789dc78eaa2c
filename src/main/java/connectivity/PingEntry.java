package connectivity;

import app.typeface.Device;

/** A device that could not be reached on the channel id; the ping group tries it once more. */
public final class PingEntry {
    public final String id;
    public final Device device;

    public PingEntry(String id, Device device) {
        this.id = id;
        this.device = device;
    }
}
