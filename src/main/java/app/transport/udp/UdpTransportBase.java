package app.transport.udp;

import java.net.DatagramSocket;
import java.net.SocketException;

import app.remote2.AppLogger;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * Base Transport which does a commons functionalities among {@code UdpClientTransport} and
 * {@code UdpServerTransport}.
 */
public abstract class UdpTransportBase extends TransportChannel
{

    /** Underlying Datagram Socket. */
    public volatile DatagramSocket socket = null;

    /**
     * {@inheritDoc}
     *
     * Closes the socket.
     */
    @Override
    public void close() {

        if (socket != null) {
            socket.close();
            // Clearing the field makes isOpen report false and lets a later open create a fresh
            // socket.
            socket = null;
            AppLogger.debug("TUdpBase",
                              "Closing the Datagram socket", null);
        }
    }

    /**
     * {@inheritDoc}
     *
     * Checks if socket exists and is opened.
     */
    @Override
    public final boolean isOpen() {
        if (socket == null || socket.isClosed()) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * Opens a new datagram socket.
     */
    @Override
    public void open() throws TransportException {
        // This does nothing if a socket already exists. The no-argument DatagramSocket binds to
        // any free local port, which getConnectionInfo later advertises.
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                socket.setTrafficClass(0x10);
            } catch (final SocketException e) {
                throw new TransportException("Could not open a datagram socket");
            }
        }
    }
}
