/*
 * Fixed channel status codes, from 0 for GOOD to 5 for ERROR_UNKNOWN. Each is a shared instance
 * whose int comes back from getValue.
 */
package app.player;

import java.io.Serializable;

import logging.buffer.ValueProvider;

public final class ChannelStatus implements ValueProvider, Serializable {
    public static final ChannelStatus GOOD = new ChannelStatus(0);
    public static final ChannelStatus WARN_BANDWIDTH = new ChannelStatus(1);
    public static final ChannelStatus WARN_CONTENT = new ChannelStatus(2);
    public static final ChannelStatus ERROR_CONTENT = new ChannelStatus(3);
    public static final ChannelStatus ERROR_CHANNEL = new ChannelStatus(4);
    public static final ChannelStatus ERROR_UNKNOWN = new ChannelStatus(5);
    public final int value;

    /**
     * The constructor is public, so instances can be built with any int. Such instances are never
     * identical to the constants under the inherited identity equals.
     */
    public ChannelStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
