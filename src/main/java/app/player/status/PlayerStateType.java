/*
 * Eight player states in a fixed order; ordinal gives 0 to 7.
 */
package app.player.status;

public enum PlayerStateType {
    NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error
}
