package app.player.api;

/** Told of players found and lost on the network. */
public interface DiscoveryListener {

    void playerDiscovered(PlayerRef player);

    void playerLost(PlayerRef player);

    void discoveryFailure();
}
