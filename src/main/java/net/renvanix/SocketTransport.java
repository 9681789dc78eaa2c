/*
 * Wraps one TCP socket with 1024-byte buffered input and output streams. It is built either as a
 * client from host, port and timeouts, connecting later in open, or around a socket that
 * ServerTransport has already accepted, whose streams are set up at once. close shuts the streams
 * through the parent class and the socket, then clears the socket field; isOpen reads that field,
 * and a later open builds a new socket.
 */
package net.renvanix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketTransport extends AbstractTransport {

    public final String host;

    public final int port;

    public Socket socket;

    public final int connectTimeout;

    /**
     * Read timeout in milliseconds; createSocket applies it to each new socket, and 0 means reads
     * wait with no limit.
     */
    public int soTimeout;

    /**
     * Turning linger off makes close return at once rather than wait for unsent data.
     */
    public final void createSocket() {
        socket = new Socket();
        try {
            socket.setSoLinger(false, 0);
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(soTimeout);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only creates an unconnected socket; no network traffic happens until open.
     */
    public SocketTransport(String host, int port, int connectTimeout, int soTimeout) {
        this.socket = null;
        this.host = host;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.soTimeout = soTimeout;
        createSocket();
    }

    /**
     * Used for sockets that are already connected, so host and port stay empty and open would
     * reject them if the socket were cleared.
     */
    public SocketTransport(Socket socket, int connectTimeout) throws TransportException {
        super();
        this.host = null;
        this.port = 0;
        this.soTimeout = 0;
        this.socket = socket;
        this.connectTimeout = connectTimeout;
        try {
            this.socket.setSoLinger(false, 0);
            this.socket.setTcpNoDelay(true);
        } catch (SocketException socketException) {
            socketException.printStackTrace();
        }
        if (isOpen()) {
            try {
                int previousTimeout = this.socket.getSoTimeout();
                // The 2000 ms limit applies only while the streams are fetched; the earlier
                // timeout is restored afterwards.
                this.socket.setSoTimeout(2000);
                this.inputStream = new BufferedInputStream(socket.getInputStream(), 1024);
                this.outputStream = new BufferedOutputStream(socket.getOutputStream(), 1024);
                this.socket.setSoTimeout(previousTimeout);
            } catch (IOException e) {
                // Closing first keeps a half-set-up transport from leaving the socket open.
                close();
                throw new TransportException(TransportException.NOT_OPEN, e);
            }
        }
    }

    @Override
    public void close() {
        super.close();
        Socket socket = this.socket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field makes isOpen return false and lets open build a new socket.
            this.socket = null;
        }
    }

    @Override
    public String getHost() {
        Socket socket = this.socket;
        // Returns the remote peer's address as text, or null when there is no connected socket.
        if (socket != null && socket.isConnected()) {
            return this.socket.getInetAddress().getHostAddress();
        }
        return null;
    }

    @Override
    public boolean isOpen() {
        Socket socket = this.socket;
        if (socket == null) {
            return false;
        }
        // isConnected stays true after a socket is closed, so isOpen relies on close clearing the
        // field.
        return socket.isConnected();
    }

    @Override
    public void open() throws TransportException {
        // Calling open on a connected transport does nothing, so repeated calls are harmless.
        if (isOpen()) {
            return;
        }
        String str = this.host;
        if (str == null || str.length() == 0) {
            throw new TransportException(TransportException.NOT_OPEN, "Cannot open null host.");
        } else if (this.port <= 0) {
            throw new TransportException(TransportException.NOT_OPEN, "Cannot open without port.");
        } else {
            // After close the socket is null, so a new one is made with the stored settings before
            // connecting.
            if (this.socket == null) {
                createSocket();
            }
            try {
                // connectTimeout limits only the connect call; reads on the socket use soTimeout.
                this.socket.connect(new InetSocketAddress(str, this.port), this.connectTimeout);
                this.inputStream = new BufferedInputStream(this.socket.getInputStream(), 1024);
                this.outputStream = new BufferedOutputStream(this.socket.getOutputStream(), 1024);
            } catch (IOException e) {
                close();
                throw new TransportException(TransportException.NOT_OPEN, e);
            }
        }
    }
}
