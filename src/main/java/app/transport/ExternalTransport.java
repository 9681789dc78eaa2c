/*
 * Contract for transports that reach other devices. Beyond the Transport lifecycle, they supply
 * server and client transports, open plain or secure connections from TransportSettings, and
 * convert Route endpoints to and from their string form. A NetworkEvent listener can be set.
 */
package app.transport;

import app.remote2.NetworkEvent;
import app.typeface.Route;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

public interface ExternalTransport extends Transport {
    public static final int DEFAULT_EXTERNAL_TIMEOUT = 0;

    public ServerTransportBase getServerTransport();

    public ServerTransportBase getClientTransport();

    public TransportChannel createConnection(TransportSettings settings);

    public TransportChannel createSecureConnection(TransportSettings settings);

    public Route getEndpoint() throws TransportException;

    public boolean isSecure();

    public Route createEndpoint(String str, TransportChannel transportChannel);

    public Route parseEndpoint(String str) throws TransportException;

    public String formatEndpoint(Route route);

    public void setListener(NetworkEvent networkEvent);

    public String getServerConnectionInfo(ServerTransportBase serverTransport, boolean flag) throws TransportException;

    public String getConnectionInfo(TransportChannel transportChannel) throws TransportException;
}
