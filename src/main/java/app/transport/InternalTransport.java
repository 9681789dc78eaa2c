/*
 * Contract for in-process transports. They make accept and server transports and plain or secure
 * client channels, each from a timeout and a connection string; TransportUtil passes the service
 * id as that string.
 */
package app.transport;

import net.renvanix.TransportChannel;
import server.ServerTransportBase;

public interface InternalTransport extends Transport {
    public static final int DEFAULT_INTERNAL_TIMEOUT = 0;

    public ServerTransportBase createAcceptTransport(int timeout, String connInfo);

    public ServerTransportBase createServerTransport(int timeout, String connInfo);

    TransportChannel createClientTransport(int timeout, String connInfo);

    TransportChannel createSecureClientTransport(int timeout, String connInfo);
}
