/*
 * Player lifecycle states coded 0 through 7, from NO_MEDIA to ERROR. Each is a shared instance
 * whose code getValue returns.
 */
package app.player;

import java.io.Serializable;

import logging.buffer.ValueProvider;

public final class PlayerState implements ValueProvider, Serializable {
    public static final PlayerState NO_MEDIA = new PlayerState(0);
    public static final PlayerState PREPARING_MEDIA = new PlayerState(1);
    public static final PlayerState READY_TO_PLAY = new PlayerState(2);
    public static final PlayerState PLAYING = new PlayerState(3);
    public static final PlayerState PAUSED = new PlayerState(4);
    public static final PlayerState SEEKING = new PlayerState(5);
    public static final PlayerState DONE = new PlayerState(6);
    public static final PlayerState ERROR = new PlayerState(7);
    /**
     * With Object's identity equals, two states match only as the same instance. Compare codes
     * through getValue when instances may be built separately.
     */
    public final int value;

    public PlayerState(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
