package app.player.ipc;

import java.util.concurrent.Callable;

import app.player.CallChannel;
import app.remote2.CymeRenUtil;
import app.transport.CymeRenTransport;
import app.typeface.ClientConfig;
import app.typeface.Route;
import codec.BinaryProtocol;
import net.renvanix.SocketTransport;

/**
 * One call to a player: connects to the player service on the device's inet route, lets the
 * factory run its exchange over the connection, and closes it.
 */
public final class PlayerCallTask implements Callable<Object> {
    /** The service id the player serves under. */
    public static final String PLAYER_SID = "amzn.player";
    private static final int TIMEOUT = 10000;

    public final PlayerDevice device;
    public final PlayerCall<?> factory;
    public final String clientUid;

    public PlayerCallTask(final PlayerDevice device, final PlayerCall<?> factory, final String clientUid) {
        this.device = device;
        this.factory = factory;
        this.clientUid = clientUid;
    }

    @Override
    public Object call() throws Exception {
        final Route route = device.info.routes.get("inet");
        final ClientConfig service = new ClientConfig();
        service.sid = PLAYER_SID;
        final CymeRenTransport transport = new CymeRenTransport(new SocketTransport(route.ipv4, route.port, TIMEOUT, TIMEOUT),
                CymeRenUtil.getLocalDevice(), service, null, clientUid, true, "inet", null, false, null, TIMEOUT, null, "inet", null);
        try {
            transport.open();
            final CallChannel record = new CallChannel();
            record.primary = new BinaryProtocol(transport, false, true);
            record.secondary = record.primary;
            return factory.create(record);
        } finally {
            transport.close();
        }
    }
}
