package discovery;

import java.util.ArrayList;
import java.util.List;

import app.typeface.DeviceServices;

/** A change told to the store's subscribers: a device with its current routes and services, and the routes it lost. */
public final class ServiceUpdate {
    public DeviceServices selection;
    public List<String> removed;

    public static void add(ServiceUpdate update, String channel) {
        if (update.removed == null) {
            update.removed = new ArrayList<>();
        }
        update.removed.add(channel);
    }
}
