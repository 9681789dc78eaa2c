package app.transport;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

import app.remote2.NetworkEvent;
import app.typeface.Route;
import net.renvanix.ServerTransport;
import net.renvanix.SocketTransport;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

/**
 * External transport with channel id "inet": TCP sockets. The server listens on the port the
 * system property cymeren.inet.port names (0, the default, takes any free port), and the local
 * address it advertises is the property cymeren.inet.host, else this host's address. Connection
 * info reads "inet://host:port".
 */
public final class InetExternalTransport implements ExternalTransport {
    public static final int CONNECT_TIMEOUT = 10000;
    public ServerTransport server;
    public TransportProperties properties;

    @Override
    public synchronized ServerTransportBase getServerTransport() {
        // A held server that has no socket is replaced, not handed out again; otherwise every call
        // returns the same instance.
        if (server == null || server.serverSocket == null) {
            // Integer.getInteger falls back to 0 when the property is missing or is not an
            // integer.
            server = new ServerTransport(Integer.getInteger("cymeren.inet.port", 0));
        }
        return server;
    }

    /** No secure server on this transport. */
    @Override
    public ServerTransportBase getClientTransport() {
        return null;
    }

    @Override
    public TransportChannel createConnection(TransportSettings settings) {
        Route endpoint = settings.endpoint;
        // IPv4 text is preferred; IPv6 is used only when ipv4 is null, and the host is null when
        // both are.
        String host = endpoint.ipv4 != null ? endpoint.ipv4 : endpoint.ipv6;
        // A positive port in the settings wins over the route's own port, e.g. settings.port 0
        // with endpoint.port 4444 connects to 4444.
        return new SocketTransport(host, settings.port > 0 ? settings.port : endpoint.port, CONNECT_TIMEOUT, 0);
    }

    /** No secure connection on this transport. */
    @Override
    public TransportChannel createSecureConnection(TransportSettings settings) {
        return null;
    }

    @Override
    public synchronized Route getEndpoint() throws TransportException {
        Route route = new Route();
        route.ipv4 = localHost();
        // Before a server with a socket exists, the route keeps Route's default port and carries
        // only the host.
        if (server != null && server.serverSocket != null) {
            route.setPort(server.serverSocket.getLocalPort());
        }
        return route;
    }

    private static String localHost() throws TransportException {
        String host = System.getProperty("cymeren.inet.host");
        if (host != null) {
            return host;
        }
        try {
            // Used only when the cymeren.inet.host property is absent.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            // A host whose address cannot be resolved is reported as NOT_OPEN.
            throw new TransportException(TransportException.NOT_OPEN, e);
        }
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    /** The route back to the peer of an accepted channel. */
    @Override
    public Route createEndpoint(String channelId, TransportChannel channel) {
        Route route = new Route();
        // Only the peer's host is copied, into ipv4 whatever its form; no port is set.
        route.ipv4 = channel.getHost();
        return route;
    }

    @Override
    public Route parseEndpoint(String info) throws TransportException {
        // URI.create throws IllegalArgumentException, not TransportException, on text that is not
        // a valid URI.
        URI uri = URI.create(info);
        if (!getChannelId().equals(uri.getScheme())) {
            throw new TransportException("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
        }
        Route route = new Route();
        route.ipv4 = uri.getHost();
        route.setPort(uri.getPort());
        return route;
    }

    @Override
    public String formatEndpoint(Route route) {
        return getChannelId() + "://" + (route.ipv4 != null ? route.ipv4 : route.ipv6) + ":" + route.port;
    }

    @Override
    public void setListener(NetworkEvent networkEvent) {
    }

    @Override
    public String getServerConnectionInfo(ServerTransportBase serverTransport, boolean secure) throws TransportException {
        // Only a ServerTransport that has a socket can report a listening port.
        if (!(serverTransport instanceof ServerTransport) || ((ServerTransport) serverTransport).serverSocket == null) {
            throw new TransportException("Unsupported class as param");
        }
        Route route = new Route();
        route.ipv4 = localHost();
        route.setPort(((ServerTransport) serverTransport).serverSocket.getLocalPort());
        return formatEndpoint(route);
    }

    @Override
    public String getConnectionInfo(TransportChannel channel) throws TransportException {
        if (!(channel instanceof SocketTransport)) {
            throw new TransportException("Unsupported class as param");
        }
        SocketTransport socket = (SocketTransport) channel;
        Route route = new Route();
        route.ipv4 = socket.getHost();
        // Before the socket exists, the port stored on the channel is used; afterwards, the remote
        // port of the live socket.
        route.setPort(socket.socket == null ? socket.port : socket.socket.getPort());
        return formatEndpoint(route);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Only the server is closed; channels created by createConnection are left to their
        // owners.
        if (server != null) {
            server.close();
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getChannelId() {
        return TransportUtil.EXTERNAL_TRANSPORT_SOCKET;
    }

    @Override
    public TransportProperties getProperties() {
        if (properties == null) {
            properties = new TransportProperties();
        }
        return properties;
    }

    @Override
    public int compareTo(Object transport) {
        // Sorts ascending by priority; the argument must be a Transport, or the cast throws
        // ClassCastException.
        return getProperties().getPriority() - ((Transport) transport).getProperties().getPriority();
    }
}
