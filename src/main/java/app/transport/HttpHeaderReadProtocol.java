/*
 * Reads the first line of an HTTP header for HttpHeaderProtocol.readString. Mode 0 expects a
 * request line and any other mode expects a response status line. Both throw BadHeaderException
 * carrying the first byte when it does not match.
 */
package app.transport;

import java.io.ByteArrayOutputStream;

import codec.ProtocolException;
import http.HttpStatusException;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

public final class HttpHeaderReadProtocol extends HttpHeaderProtocol {
	/**
	 * 0 reads a request; any other value reads a response.
	 */
	public final int mode;

	public HttpHeaderReadProtocol(TransportChannel transportChannel, int mode) {
		super(transportChannel);
		this.mode = mode;
	}

	@Override
	public final int readFirstLine(ByteArrayOutputStream byteArrayOutputStream)
			throws ProtocolException, TransportException {
		int state = 0;
		switch (mode) {
		case 0:
			final TransportChannel transportChannel = transport;
			int i, n;
			transportChannel.readAll(buffer, 1);
			byte serverByte = buffer[0];
			// Only the first letter is checked, so any method that starts with P or G passes.
			if (serverByte != 'P'
					&& serverByte != 'G') {
				throw new BadHeaderException(buffer[0],
						"HTTP request must start with POST or GET");
			} else {
				byteArrayOutputStream.write(buffer, 0, 1);
				i = 0;
				n = 0;
				// Copies up to and including the second space, which covers the method, the target
				// and the space after it. For "GET / HTTP/1.1" this copies "ET / " in 5 bytes.
				// More than 264 bytes after the first letter gives a 414 error.
				while (i != 2) {
					transportChannel.readAll(buffer, 1);
					if (buffer[0] == ' ')
						i++;
					byteArrayOutputStream.write(buffer, 0, 1);
					n++;
					if (n > 264)
						throw new HttpStatusException(414,
								"URI too long when reading HTTP header");
				}
			}
			// Then exactly 8 more bytes are copied. The line's CR LF is left for readHeaderBlock,
			// which starts from the returned state 0.
			transportChannel.readAll(buffer, 8);
			byteArrayOutputStream.write(buffer, 0, 8);
			break;

		default:
			final TransportChannel transportChannel1 = transport;
			transportChannel1.readAll(buffer, 1);
			if (buffer[0] != 'H')
				throw new BadHeaderException(buffer[0],
						"Response header must start with HTTP");
			byteArrayOutputStream.write(buffer, 0, 1);
			transportChannel1.readAll(buffer, 8);
			byteArrayOutputStream.write(buffer, 0, 8);
			// Scans at most 8191 more bytes for the CR LF that ends the status line.
			for (int i1 = 0; ++i1 < 8192;) {
				transportChannel1.readAll(buffer, 1);
				byteArrayOutputStream.write(buffer, 0, 1);
				switch (state) {
				case 0:
					if (buffer[0] == '\r')
						state = 1;
					break;
				case 1:
					if (buffer[0] == '\n') {
						// Returns 2 so that readHeaderBlock treats the CR LF just read as the
						// first half of the blank-line match.
						return 2;
					} else {
						state = 0;
					}
					break;
				default:
					throw new ProtocolException("Unknown state reading header.");
				}
			}
			throw new ProtocolException("Response header text too long");
		}

		return 0;
	}

}
