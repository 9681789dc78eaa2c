/*
 * A server transport that cannot accept: acceptImpl always throws TransportException, while close
 * and interrupt do nothing, so repeated closes of the shared instance have no effect.
 */
package app.transport;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

public final class NoAcceptServerTransport extends ServerTransportBase {

	@Override
	public final TransportChannel acceptImpl() throws TransportException {
		throw new TransportException("Can\'t accept connections with this transport.");
	}

	@Override
	public final void close() {
	}

	@Override
	public final void interrupt() {
	}
}
