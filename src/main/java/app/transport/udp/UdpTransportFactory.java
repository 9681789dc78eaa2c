package app.transport.udp;

import java.net.URI;
import java.net.URISyntaxException;

import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import app.remote2.CymeRenUtil;

import app.transport.ExternalTransport;
import app.transport.Transport;
import app.transport.TransportProperties;
import app.transport.TransportProperty;
import app.transport.TransportSettings;

import app.typeface.Device;
import app.typeface.Route;

import app.util.CompatUtils;

import server.ServerTransportBase;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * Transport Factory Implementation using UDP as the transport.
 */
public final class UdpTransportFactory implements ExternalTransport {

    /** A value to indicate that the port is invalid. */
    public static final int INVALID_PORT = -1;


    /**
     * {@inheritDoc}
     * 
     * <p>Network events are ignored by this transport.</p>
     */
    @Override
    public void setListener(final NetworkEvent listener) {
        // ignore
    }

    /**
     * Returns the list of properties of this Transport.
     * 
     * @return the list of properties of this Transport.
     */
    @Override
    public TransportProperties getProperties() {
        // The channel is reported as carrying data but unreliable, since UDP does not guarantee
        // delivery.
        final TransportProperties props = new TransportProperties();

        props.values.put(TransportProperty.DATA_CHANNEL, true);
        props.values.put(TransportProperty.DATA_CHANNEL_RELIABILITY, false);
        return props;
    }

    /**
     * Compares transports by the priority of their properties.
     */
    @Override
    public int compareTo(final Object other) {
        // Comparing to a non-Transport throws ClassCastException.
        final Transport otherTransport = (Transport)other;
        final TransportProperties props = getProperties();
        final TransportProperties otherProps = otherTransport.getProperties();
        // The result is negative when this priority is lower, zero when equal and positive when
        // higher. For example, priorities 3 and 5 give -2.
        return props.getPriority() - otherProps.getPriority();
    }

    /**
     * {@inheritDoc}
     *
     * Not provided by this transport.
     */
    @Override
    public ServerTransportBase getServerTransport() {
        // With this returning null, PlatformCoreManager's retries for UDP all come back empty.
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * Not provided by this transport.
     */
    @Override
    public ServerTransportBase getClientTransport() {
        return null;
    }

    /**
     * Starts the transport factory. Only logs in the current implementation.
     */
    @Override
    public void start() {
        AppLogger.debug("TUDPTransportFactory",
                          "UDP Transport factory started", null);
    }

    /**
     * Stops the transport factory. Only logs in the current implementation.
     */
    @Override
    public void stop() {
        AppLogger.debug("TUDPTransportFactory",
                          "UDP Transport factory stopped", null);
    }

    /**
     * Returns the channel id string, which is used for matching up with the connection info,
     * declared by the remote client.
     * 
     * @return the channel id string, which is used for matching up with the connection info,
     *         declared by the remote client.
     */
    @Override
    public String getChannelId() {
        return "udp";
    }

    /**
     * Indicates whether a Transport is available for connection.
     * 
     * @return always {@code false}
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Creates/Returns a {@link TransportChannel} for outgoing/server connections.
     * 
     * @param settings Connection details to create/reserve the specific type of transport.
     *            Refer to specific TransportFactory implementations for connection specific
     *            arguments.
     * @return Instance of connection interface via which the remote client can read/write.
     *         A null value will be returned if the transport could not be constructed.
     */
    @Override
    public TransportChannel createConnection(final TransportSettings settings) {
        // Both paths return the same unencrypted connection.
        return createSecureConnection(settings);
    }

    /**
     * Creates a {@link TransportChannel}; this transport does not encrypt.
     * 
     * @param settings Connection details to create/reserve the specific type of transport.
     *            Refer to specific TransportFactory implementations for connection specific
     *            arguments.
     * @return Instance of connection interface via which the remote client can read/write.
     *         A null value will be returned if the transport could not be constructed.
     */
    @Override
    public TransportChannel createSecureConnection(final TransportSettings settings) {
        final Route endpoint = settings.endpoint;
        // Settings without an endpoint mean a server connection. The settings object itself must
        // be non-null.
        if (endpoint == null) {
            // Server connection
            return new UdpServerTransport();
        } else {
            // Client connection
            final String remoteAddress = endpoint.ipv4;
            final String localAddress = endpoint.ipv6;

            // The remote address wins over the local one, and the endpoint's port is used either
            // way. Both null or empty yields null.
            if (CompatUtils.isNullOrEmpty(remoteAddress)
                    && CompatUtils.isNullOrEmpty(localAddress)) {
                return null;
            } else if (!CompatUtils.isNullOrEmpty(remoteAddress)) {
                return new UdpClientTransport(remoteAddress, endpoint.port);
            } else if (!CompatUtils.isNullOrEmpty(localAddress)) {
                return new UdpClientTransport(localAddress, endpoint.port);
            } else {
                return null;
            }
        }
    }

    /**
     * Creates a Route object using a connection object.
     * 
     * @param channelId ChannelId of the endpoint to be created.
     * @param connection Connection object on which the endpoint is based
     * @return always {@code null}
     */
    @Override
    public Route createEndpoint(final String channelId, final TransportChannel connection) {
        return null;
    }

    /**
     * Writes the necessary services related information to the connection object to be passed to the
     * remote client, so it can construct an appropriate {@link TransportChannel} to talk to the service,
     * created in the same process.
     * 
     * @param connection Connection instance representing the transport.
     * @return The serialized form of the connection information from the connection.
     */
    @Override
    public String getConnectionInfo(final TransportChannel connection) throws TransportException {
        String connectionInfo = null;

        // Only a server transport has a local port worth advertising, so client transports are
        // rejected.
        if (!(connection instanceof UdpServerTransport)) {
            throw new TransportException("Unsupported class as param");
        }
        final UdpServerTransport serverTransport = (UdpServerTransport)connection;
        try {
            // DatagramSocket.getLocalPort returns -1 once the socket is closed. The socket must
            // also be open here, not null.
            final int localPort = serverTransport.socket.getLocalPort();
            if (localPort == INVALID_PORT) {
                throw new TransportException("Transport doesn't contain a valid port");
            }

            /*
             * The Java's URI constructor automatically
             * URL encodes everything.
             */
            connectionInfo = new URI(getChannelId(), null, CymeRenUtil.getLocalUuid(),
                                     localPort, null, null, null).toString();

        } catch (final URISyntaxException e) {
            throw new TransportException("Could not create a String connection info", e);
        }

        return connectionInfo;
    }

    /**
     * Not supported by this transport.
     * 
     * @param connection the server transport
     * @param isSecure if {@link TransportChannel} has to be secured
     * @return never returns normally
     */
    @Override
    public String getServerConnectionInfo(final ServerTransportBase connection, final boolean isSecure) {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    /**
     * {@inheritDoc}
     *
     * @return always {@code null}
     */
    @Override
    public Route getEndpoint() {
        return null; // no endpoint available
    }

    /**
     * {@inheritDoc}
     *
     * @return always {@code null}
     */
    @Override
    public String formatEndpoint(final Route route) {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @param address cymeren address
     * @return endpoint associated with this cymeren address
     */
    @Override
    public Route parseEndpoint(final String address) throws TransportException {

        // An empty or null address returns null instead of throwing.
        if (CompatUtils.isNullOrEmpty(address)) {
            return null;
        }
        // URI.create throws IllegalArgumentException, not TransportException, for malformed input.
        final URI connectionInfo = URI.create(address);
        if (!"udp".equals(connectionInfo.getScheme())) {
            throw new TransportException("Communication channel id :" + connectionInfo.getScheme()
                    + " is not supported by " + this);
        }

        final String host = connectionInfo.getHost();
        // The URI host is treated as a device uuid, and that device must be known and have an
        // "inet" route.
        final Device device = CymeRenUtil.getDeviceByUuid(host);
        Route connectInfo = null;
        if (device == null || device.routes == null
                || !device.routes.containsKey("inet")) {
            throw new TransportException("Device :" + host + " is not reacheable");
        }

        final Route inetEndPoint = (Route)device.routes.get("inet");

        // the secure port is marked invalid
        connectInfo = new Route(inetEndPoint);
        if (connectInfo != null) {
            // The data port comes from the address. The secure port is marked invalid because this
            // transport has no secure channel.
            connectInfo.setPort(connectionInfo.getPort());
            connectInfo.setSecurePort(INVALID_PORT);
        }
        return connectInfo;
    }

    /**
     * {@inheritDoc}
     *
     * The information contained in the connection info produced by this class is not encrypted.
     */
    @Override
    public boolean isSecure() {
        return false;
    }

}
