/*
 * Builds a table, indexed by DeviceState ordinal, that maps three states to the case numbers 1, 2
 * and 3 so a switch on DeviceState can branch on fixed ints. Every state not listed keeps the
 * default 0.
 */
package app.core;

import app.datastore.DeviceState;

// Switch indices for device events.
public abstract class DeviceEventWhenMappings {
    /**
     * Its length equals the number of DeviceState constants, so any state's ordinal is a valid
     * index.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DeviceState.values().length];
        // Each store has its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            mapping[DeviceState.DEVICE_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeviceState.DEVICE_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeviceState.DEVICE_CONNECTION_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
