/*
 * Two seek modes, ABSOLUTE as 0 and RELATIVE as 1. Instances compare by identity, so use the
 * constants or getValue.
 */
package app.player;

import java.io.Serializable;

import logging.buffer.ValueProvider;

public final class SeekMode implements ValueProvider, Serializable {
    public static final SeekMode ABSOLUTE = new SeekMode(0);
    public static final SeekMode RELATIVE = new SeekMode(1);
    public final int value;

    public SeekMode(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
