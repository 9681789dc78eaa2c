package app.transport;

import server.ReflectionKt;

/**
 * Forwards interrupt, close and listen to the wrapped server transport. Subclasses in this package
 * supply acceptImpl.
 */
public abstract class DelegatingServerTransport extends ReflectionKt {
    public final ReflectionKt delegate;

    public DelegatingServerTransport(ReflectionKt serverTransport) {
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
