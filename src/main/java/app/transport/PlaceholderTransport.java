/*
 * A channel identified only by its name. open and close do nothing, isOpen is always true, and
 * every read or write throws TransportException.
 */
package app.transport;

import java.util.Hashtable;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

public final class PlaceholderTransport extends TransportChannel {
	public static final Hashtable channels = new Hashtable();
	public final String channel;

	public PlaceholderTransport(String channel) {
		this.channel = channel;
	}

	@Override
	public final void open() {
	}

	@Override
	public final void close() {
	}

	@Override
	public final boolean isOpen() {
		return true;
	}

	@Override
	public final int read(byte[] b, int off, int len) throws TransportException {
		throw new TransportException("Should not be read!!");
	}

	@Override
	public final void write(byte[] buf, int off, int len)
			throws TransportException {
		throw new TransportException("Should not be written to!!");
	}
}
