package app.player.status;

import app.player.ChannelStatus;

/** A player's state, the condition of its channel, and its mute and volume when it sent them. */
public final class PlayerStatus {
    public PlayerStateType state;
    public ChannelStatus channel;
    public Boolean muted;
    public Double volume;
}
