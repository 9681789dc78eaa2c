package app.player.ipc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.player.api.DiscoveryListener;

/** The players found so far, by device uuid, and who is told of players found and lost. */
public final class FoundPlayers {
    public static final Map<String, PlayerDevice> devices = new ConcurrentHashMap<>();
    public static volatile DiscoveryListener discoveryListener;

    private FoundPlayers() {
    }
}
