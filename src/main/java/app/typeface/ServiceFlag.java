package app.typeface;

import logging.buffer.ValueProvider;

/** Flags of a service or a connection to it; bit flags combined into an int. */
public enum ServiceFlag implements ValueProvider {
    EMPTY_FLAGS(0),
    REQUIRE_DEVICE(1),
    REQUIRE_SYMMETRIC_DISCOVERY(2),
    HIGH_BANDWIDTH(4),
    CONNECTABLE_WHILE_SLEEPING(8),
    REQUIRE_DEVICE_CONN_INFO(16);

    public final int value;

    ServiceFlag(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
