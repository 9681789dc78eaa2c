package server;

import java.io.IOException;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * Base of the server transports (Thrift's TServerTransport): accept hands out one channel per
 * incoming connection through acceptImpl.
 */
public abstract class ServerTransportBase {

    public void listen() throws TransportException {
    }

    public final TransportChannel accept() throws IOException, TransportException {
        TransportChannel channel = acceptImpl();
        if (channel == null) {
            throw new TransportException("accept() may not return NULL");
        }
        return channel;
    }

    public abstract TransportChannel acceptImpl() throws IOException, TransportException;

    public abstract void close();

    public void interrupt() {
    }
}
