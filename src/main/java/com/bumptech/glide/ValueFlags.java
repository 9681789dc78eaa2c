package com.bumptech.glide;

import logging.buffer.ValueProvider;

/** Bit-flag helpers for the int fields that hold ValueProvider flags. */
public final class ValueFlags {
    private ValueFlags() {
    }

    /** True when flags holds the bits of value. */
    public static boolean g(int flags, ValueProvider value) {
        return (flags & value.getValue()) != 0;
    }

    /** Combines the values into one int of flags. */
    public static int q(ValueProvider[] values) {
        int flags = 0;
        for (ValueProvider value : values) {
            flags |= value.getValue();
        }
        return flags;
    }
}
