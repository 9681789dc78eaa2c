package discovery;

import java.util.ArrayList;
import java.util.List;

import app.typeface.ClientConfig;
import app.typeface.Device;

/** One device in the second discovery store: the device with the routes seen so far and its services. */
public final class EndpointEntry {
    public final Device device;
    public List<ClientConfig> services = new ArrayList<>();

    public EndpointEntry(Device device) {
        this.device = device;
    }
}
