package util;

import java.util.HashMap;

import app.typeface.Device;
import app.typeface.DeviceDetails;
import app.typeface.DeviceProperties;
import app.util.CompatUtils;

/** Puts what a device's discovery record tells about it into the device's details. */
public final class DeviceDataUtil {
    public static final String DEVICE_TYPE_PROPERTY = "dev.amazon.device.type";

    private DeviceDataUtil() {
    }

    /** The Amazon device type (TXT key "ad") goes to the device property "dev.amazon.device.type". */
    public static void apply(Device device, String amazonDeviceType) {
        if (CompatUtils.isNullOrEmpty(amazonDeviceType)) {
            return;
        }
        if (device.details == null) {
            device.details = new DeviceDetails();
        }
        if (device.details.properties == null) {
            device.details.properties = new DeviceProperties();
        }
        if (device.details.properties.values == null) {
            device.details.properties.values = new HashMap<>();
        }
        device.details.properties.values.put(DEVICE_TYPE_PROPERTY, amazonDeviceType);
    }
}
