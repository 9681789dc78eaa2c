package app.player.api;

/** Told when a call to a player has finished. */
public interface PlayerListener {

    void futureIsNow(TaskHandle handle);
}
