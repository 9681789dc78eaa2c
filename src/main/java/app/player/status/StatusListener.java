package app.player.status;

/** Told when a player's status changes, with the position at that moment. */
public interface StatusListener {

    void onStatusChange(PlayerStatus status, long position);
}
