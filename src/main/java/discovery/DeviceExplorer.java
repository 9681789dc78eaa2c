package discovery;

import app.remote2.NetworkEvent;

/**
 * A way of finding devices (the "mdns" explorer over "inet", for one): the discovery manager
 * starts it with itself and the registrar, hands it network events, and has it search, announce
 * the local device and clear what it found.
 */
public interface DeviceExplorer {
    /** The explorer id, e.g. "mdns". */
    String getName();

    /** The channel its devices are reached on, e.g. "inet". */
    String getProtocol();

    void onNetworkEvent(NetworkEvent event);

    /** Announces the local device again with its current addresses. */
    void refreshAddresses();

    /** Forgets the devices handed to the discovery manager. */
    void clearDeviceCache();

    /** Forgets the records it has seen. */
    void clearCache();

    void init(DeviceDiscoveryManager listener, RegistrarService registrar);

    void startSearch();

    void stopSearch();

    /** Announces the local device again and searches anew. */
    void restartSearch();

    void stop();
}
