package app.remote2;

import app.typeface.Device;
import app.typeface.DeviceQuery;

/** The query a registrar answers when it is given none: every external device, no app filter. */
public final class DefaultDeviceQuery extends DeviceQuery {
    public DefaultDeviceQuery(Device device) {
        this.device = device;
    }
}
