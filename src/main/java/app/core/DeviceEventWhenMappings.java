package app.core;

import app.connection.DeviceEvent;

// Switch indices for device events.
public abstract class DeviceEventWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DeviceEvent.values().length];
        try {
            mapping[DeviceEvent.DEVICE_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeviceEvent.DEVICE_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeviceEvent.DEVICE_CONNECTION_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
