package model;

import logging.buffer.ValueProvider;

/** The kind of a device as its TXT record ("t") gives it. */
public enum DeviceType implements ValueProvider {
    UNKNOWN(0),
    WHISPERCAST_DISPLAY(1);

    public final int value;

    DeviceType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
