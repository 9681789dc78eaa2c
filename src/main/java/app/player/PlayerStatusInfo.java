/*
 * Decodes a player status struct field by field from a protocol. It maps the two enum numbers
 * through fixed tables and marks in flags which optional fields arrived.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/**
 * A player's status as it travels (a Thrift struct): 1 state, 2 channel condition, 3 muted,
 * 4 volume. flags tells whether muted and volume were sent.
 */
public final class PlayerStatusInfo implements Serializable {
    /**
     * The index is the wire number, so 3 maps to PLAYING and 7 to ERROR.
     */
    private static final PlayerState[] STATES = {PlayerState.NO_MEDIA, PlayerState.PREPARING_MEDIA,
            PlayerState.READY_TO_PLAY, PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.SEEKING, PlayerState.DONE,
            PlayerState.ERROR};
    private static final ChannelStatus[] CHANNELS = {ChannelStatus.GOOD, ChannelStatus.WARN_BANDWIDTH,
            ChannelStatus.WARN_CONTENT, ChannelStatus.ERROR_CONTENT, ChannelStatus.ERROR_CHANNEL, ChannelStatus.ERROR_UNKNOWN};

    public PlayerState state;
    public ChannelStatus channel;
    public boolean muted;
    public double volume;
    /**
     * flags[0] marks muted and flags[1] marks volume; because false and 0.0 are also the defaults,
     * only the flags tell a sent value from an absent one.
     */
    public boolean[] flags = new boolean[2];

    /** Numbers outside the known constants leave state or channel null. */
    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.I32) {
                int value = in.readI32();
                // The bounds check keeps out-of-range numbers, such as 8 or -1, from throwing.
                state = value >= 0 && value < STATES.length ? STATES[value] : null;
            } else if (field.id == 2 && field.type == TType.I32) {
                int value = in.readI32();
                channel = value >= 0 && value < CHANNELS.length ? CHANNELS[value] : null;
            } else if (field.id == 3 && field.type == TType.BOOL) {
                muted = in.readBool();
                flags[0] = true;
            } else if (field.id == 4 && field.type == TType.DOUBLE) {
                volume = in.readDouble();
                flags[1] = true;
            } else {
                // A known id with the wrong type is skipped as well: field 3 sent as I32 leaves
                // muted and flags[0] untouched.
                ProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }
}
