/*
 * Listens for TCP connections on a given port and wraps each accepted socket in a SocketTransport.
 * The constructor binds at once, so the port is in use as soon as the object exists; acceptImpl
 * then blocks until a client arrives, and close releases the port. The serverSocket field doubles
 * as the open flag: closing sets it to null, after which acceptImpl reports
 * SERVER_TRANSPORT_CLOSED.
 */
package net.renvanix;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import server.ServerTransportBase;

public final class ServerTransport extends ServerTransportBase {

    /**
     * Null after a failed bind or after closeServerSocket.
     */
    public ServerSocket serverSocket;

    public final int timeoutMillis;

    public ServerTransport(int port) {
        serverSocket = null;
        InetSocketAddress address = new InetSocketAddress(port);
        try {
            // 10800000 ms is three hours; it becomes the read timeout of every accepted
            // connection.
            timeoutMillis = 10800000;
            try {
                serverSocket = new ServerSocket();
                // Reuse must be set before bind to take effect; it lets the port be bound again
                // while an earlier connection on it is still in TIME_WAIT.
                serverSocket.setReuseAddress(true);
                serverSocket.bind(address);
            } catch (IOException e) {
                serverSocket = null;
                throw new TransportException("Could not create ServerSocket on address " + address.toString() + ".");
            }
        } catch (Throwable throwable) {
            // rethrow sends the exception on unchanged, so callers get the TransportException
            // itself rather than a wrapper.
            throw rethrow(throwable);
        }
    }

    @Override
    public final TransportChannel acceptImpl() throws TransportException {
        int timeout = timeoutMillis;
        // A local copy is used so a concurrent close that clears the field does not affect this
        // call.
        ServerSocket serverSocket = this.serverSocket;
        if (serverSocket == null) {
            throw new TransportException(TransportException.SERVER_TRANSPORT_CLOSED, "Can't accept while TServerSocket closed!");
        }
        try {
            Socket socket = serverSocket.accept();
            socket.setTcpNoDelay(true);
            SocketTransport transport = new SocketTransport(socket, timeout);
            // The accepting constructor leaves soTimeout at 0, so it is set here and applied to
            // the socket to match.
            transport.soTimeout = timeout;
            try {
                transport.socket.setSoTimeout(timeout);
            } catch (SocketException e) {
                e.printStackTrace();
            }
            return transport;
        } catch (NullPointerException e) {
            if (this.serverSocket == null) {
                throw new TransportException(TransportException.SERVER_TRANSPORT_CLOSED, e);
            }
            throw new TransportException(e);
        } catch (IOException e) {
            if (this.serverSocket == null) {
                throw new TransportException(TransportException.SERVER_TRANSPORT_CLOSED, e);
            }
            throw new TransportException(e);
        }
    }

    public final void closeServerSocket() {
        ServerSocket serverSocket = this.serverSocket;
        if (serverSocket != null) {
            if (serverSocket == null) {
                return;
            }
            // The field is cleared before closing, so an accept that fails because of this close
            // sees null and reports SERVER_TRANSPORT_CLOSED.
            this.serverSocket = null;
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void close() {
        closeServerSocket();
    }

    @Override
    public final void listen() {
        ServerSocket serverSocket = this.serverSocket;
        if (serverSocket != null) {
            try {
                // A timeout of 0 makes accept wait with no limit.
                serverSocket.setSoTimeout(0);
            } catch (SocketException socketException) {
                socketException.printStackTrace();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
