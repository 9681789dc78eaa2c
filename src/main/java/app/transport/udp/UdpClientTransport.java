package app.transport.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import app.util.CompatUtils;

import net.renvanix.TransportException;

/**
 * An UDP Client can only write to an UDP Socket.
 * It does not have any receive socket.
 */
public final class UdpClientTransport extends UdpTransportBase {

    /** Lock guarding the buffer. */
    public final Object lock = new Object();

    /** Remote address to write the data to. */
    public final InetSocketAddress remoteAddress;

    /**
     * Creates a Instance of UDP Client Transport.
     *
     * @param host Remote host to send the data to.
     * @param port Remote port number to send the data to.
     */
    public UdpClientTransport(final String host, final int port) {
        // Empty hosts are rejected too. InetSocketAddress also throws IllegalArgumentException for
        // ports outside 0..65535.
        if (CompatUtils.isNullOrEmpty(host)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }

        remoteAddress = new InetSocketAddress(host, port);
        socket = null;
        synchronized (lock) {
            buffer = ByteBuffer.wrap(new byte[65536]);
        }
    }

    /**
     * Buffer which contains all the data.
     */
    public final ByteBuffer buffer;

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() throws TransportException {
        synchronized (lock) {
            // The socket starts null: a flush before open() fails as NOT_OPEN.
            if (socket == null) {
                throw new TransportException(TransportException.NOT_OPEN, "UDP socket is not open");
            }
            try {
                // Set limit as current position
                // set position to 0.
                buffer.flip();

                final int bufLimit = buffer.limit();
                final byte[] packetContents = new byte[bufLimit];
                buffer.get(packetContents, 0, buffer.limit());

                DatagramPacket packet = new DatagramPacket
                                            (packetContents, 0, bufLimit, remoteAddress);
                socket.send(packet);
                buffer.clear();
            } catch (final IOException e) {
                throw new TransportException("Exception when writing data from UDP Socket", e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public int read(final byte[] localBuffer, final int localOffset, final int length) {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    /**
     * {@inheritDoc}
     */
    public void write(final byte[] localBuffer, final int localOffset, final int localLength)
                                  throws TransportException {

        synchronized (lock) {
            try {
                // Writes accumulate up to 65536 bytes until flush. A write that does not fit is
                // rejected whole and leaves earlier bytes in place; for example, 6000 bytes after
                // 60000 fails.
                buffer.put(localBuffer, localOffset, localLength);
            } catch (final BufferOverflowException e) {
                throw new TransportException("Messages more than "
                        + 65536
                        + " are not supported. Failed message size :"
                        + localLength);
            }
        }
    }

}
