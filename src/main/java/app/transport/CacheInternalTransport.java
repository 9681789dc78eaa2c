/*
 * An internal transport for the "cache" channel that never carries data. Its server side is one
 * shared NoAcceptServerTransport that rejects every accept, and its client side hands out
 * PlaceholderTransport channels that refuse reads and writes. It always reports itself available,
 * does nothing on start or stop, and sorts by a priority of 1.
 */
package app.transport;

import net.renvanix.TransportChannel;
import server.ServerTransportBase;

public final class CacheInternalTransport implements InternalTransport {
	/**
	 * Static, so every instance shares it; whichever of the two factory methods runs first creates
	 * it.
	 */
	public static NoAcceptServerTransport serverTransport;
	public TransportProperties properties;
	public static final String COMM_CHANNEL_ID = "cache";

	@Override
	public final ServerTransportBase createServerTransport(int timeout, String connInfo) {
		if (serverTransport == null) {
			serverTransport = new NoAcceptServerTransport();
		}

		return serverTransport;
	}

	@Override
	public final TransportProperties getProperties() {
		if (this.properties == null) {
			this.properties = new TransportProperties();
			// Priority 1 is below the default of 10 that TransportProperties gives, so this
			// transport sorts before any transport that sets no priority.
			this.properties.values.put(TransportProperty.PRIORITY, new Integer(1));
		}

		return this.properties;
	}

	@Override
	public final int compareTo(Object transport) {
		Transport t = (Transport) transport;
		// Orders by ascending priority. The cast is unchecked, so comparing with an object that is
		// not a Transport throws ClassCastException.
		return this.getProperties().getPriority() - t.getProperties().getPriority();
	}

	@Override
	public final TransportChannel createClientTransport(int timeout,
			String connInfo) {
		return new PlaceholderTransport(connInfo);
	}

	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final String getChannelId() {
		// Same value as COMM_CHANNEL_ID.
		return "cache";
	}

	@Override
	public final ServerTransportBase createAcceptTransport(int timeout, String connInfo) {
		if (serverTransport == null) {
			serverTransport = new NoAcceptServerTransport();
		}

		return serverTransport;
	}

	@Override
	public final TransportChannel createSecureClientTransport(int timeout, String connInfo) {
		return new PlaceholderTransport(connInfo);
	}
}
