package discovery;

import java.util.HashMap;

import app.remote2.NetworkEvent;
import app.transport.TransportUtil;

/**
 * The explorer of the devices that connect to this one over an external channel (e.g. "icinet"
 * for "inet"): it does not search or announce; the registrar hands it the devices it learns of
 * from their connections.
 */
public final class IncomingConnectionExplorer implements DeviceExplorer {
    /** The explorer name for each channel whose incoming connections make devices known. */
    public static final HashMap<String, String> namesByChannel = new HashMap<>();

    static {
        namesByChannel.put(TransportUtil.EXTERNAL_TRANSPORT_SOCKET, TransportUtil.EXPLORER_INCOMING_CONNECTION_INET);
    }

    public final String channelId;
    public final String name;
    public DeviceDiscoveryManager listener;
    public RegistrarService registrar;

    public IncomingConnectionExplorer(String channelId, String name) {
        this.channelId = channelId;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getProtocol() {
        return channelId;
    }

    @Override
    public void onNetworkEvent(NetworkEvent event) {
    }

    @Override
    public void refreshAddresses() {
    }

    @Override
    public void clearDeviceCache() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void init(DeviceDiscoveryManager listener, RegistrarService registrar) {
        this.listener = listener;
        this.registrar = registrar;
    }

    @Override
    public void startSearch() {
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void restartSearch() {
    }

    @Override
    public void stop() {
    }
}
