/*
 * Base for server transports that wrap another one. interrupt, close and listen go straight to the
 * wrapped delegate, and acceptImpl is left to subclasses. These three methods are final, so a
 * subclass cannot add work to them.
 */
package app.transport;

import server.ServerTransportBase;

public abstract class DelegatingServerTransport extends ServerTransportBase {
    public final ServerTransportBase delegate;

    public DelegatingServerTransport(ServerTransportBase serverTransport) {
        this.delegate = serverTransport;
    }

    @Override
    public final void interrupt() {
        this.delegate.interrupt();
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void listen() throws net.renvanix.TransportException {
        this.delegate.listen();
    }
}
