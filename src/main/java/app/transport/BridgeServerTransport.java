/*
 * Server side of the device preamble. Each channel accepted by the wrapped server transport is
 * wrapped in a server-mode BridgeTransport and opened, which reads the client's Device before the
 * channel is returned.
 */
package app.transport;

import java.io.IOException;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

public final class BridgeServerTransport extends DelegatingServerTransport {
    @Override
    public final TransportChannel acceptImpl() throws IOException, TransportException {
        BridgeTransport bridgeTransport = new BridgeTransport(this.delegate.accept(), null, true);
        try {
            bridgeTransport.open();
        } catch (IOException | TransportException e) {
            // Closes the bridge when the preamble read fails, so the accepted channel does not
            // stay open, then rethrows the original exception.
            bridgeTransport.close();
            throw e;
        }
        return bridgeTransport;
    }

    public BridgeServerTransport(ServerTransportBase serverTransport) {
        super(serverTransport);
    }
}
