/*
 * Connects clients and services inside one process without sockets. createAcceptTransport
 * registers a MemoryServer under the service id in the static servers map; a client channel has no
 * streams until open looks that server up, builds two Pipes and queues the mirrored server-side
 * channel, which acceptImpl then hands out. Each Pipe is a growable byte buffer that one side
 * writes through writer() and the other reads, blocking while it is empty. The server must be
 * registered before a client opens, otherwise open fails with NOT_OPEN.
 */
package app.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.renvanix.AbstractTransport;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

/**
 * Internal transport with channel id "memory": a service's server transport is registered under
 * its service id, and a client channel for that id is joined to it by a pair of in-memory pipes
 * when it opens.
 */
public final class MemoryInternalTransport implements InternalTransport {
    /**
     * Static, so every instance of this transport shares one registry of services keyed by service
     * id.
     */
    public static final ConcurrentHashMap<String, MemoryServer> servers = new ConcurrentHashMap<>();
    public TransportProperties properties;

    @Override
    public ServerTransportBase createAcceptTransport(int timeout, String sid) {
        MemoryServer server = new MemoryServer(sid);
        // A second server for the same id replaces the first in the map; the first's close will
        // not remove the new one, because close removes by both key and value.
        servers.put(sid, server);
        return server;
    }

    @Override
    public ServerTransportBase createServerTransport(int timeout, String sid) {
        return createAcceptTransport(timeout, sid);
    }

    @Override
    public TransportChannel createClientTransport(int timeout, String sid) {
        // Created without pipes; its streams exist only after open connects it to a registered
        // server.
        return new MemoryChannel(sid, null, null);
    }

    @Override
    public TransportChannel createSecureClientTransport(int timeout, String sid) {
        return createClientTransport(timeout, sid);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getChannelId() {
        return TransportUtil.INTERNAL_TRANSPORT_MEMORY;
    }

    @Override
    public TransportProperties getProperties() {
        if (properties == null) {
            properties = new TransportProperties();
        }
        return properties;
    }

    @Override
    public int compareTo(Object transport) {
        return getProperties().getPriority() - ((Transport) transport).getProperties().getPriority();
    }

    /** Accepts the channels that clients open to one service id. */
    public static final class MemoryServer extends ServerTransportBase {
        public final String sid;
        /**
         * Server-side ends waiting for acceptImpl, plus the null-sid marker that close posts.
         */
        public final LinkedBlockingQueue<MemoryChannel> pending = new LinkedBlockingQueue<>();
        public volatile boolean closed;

        MemoryServer(String sid) {
            this.sid = sid;
        }

        @Override
        public TransportChannel acceptImpl() throws TransportException {
            MemoryChannel channel;
            try {
                // Once closed, take is skipped so accept fails at once; otherwise it blocks until
                // a client opens or close posts its marker.
                channel = closed ? null : pending.take();
            } catch (InterruptedException e) {
                throw new TransportException(TransportException.SERVER_TRANSPORT_CLOSED, e);
            }
            // A null-sid channel is the wake-up marker from close, so a blocked accept ends in an
            // exception instead of returning it.
            if (channel == null || channel.sid == null) {
                throw new TransportException(TransportException.SERVER_TRANSPORT_CLOSED, "Memory server for " + sid + " is closed");
            }
            return channel;
        }

        @Override
        public void close() {
            closed = true;
            // Removes the entry only while it still maps to this server, so a newer server
            // registered under the same id stays.
            servers.remove(sid, this);
            // Queues the marker that unblocks a thread waiting in pending.take.
            pending.offer(new MemoryChannel(null, null, null));
        }

        @Override
        public void interrupt() {
            close();
        }
    }

    /** One end of an in-memory connection. */
    public static final class MemoryChannel extends AbstractTransport {
        public final String sid;

        MemoryChannel(String sid, Pipe in, Pipe out) {
            this.sid = sid;
            this.inputStream = in;
            // The channel reads from in and writes into out, so passing the same pair swapped
            // gives the opposite end.
            this.outputStream = out == null ? null : out.writer();
        }

        @Override
        public void open() throws TransportException {
            // Opening twice does nothing once isOpen reports true.
            if (isOpen()) {
                return;
            }
            MemoryServer server = servers.get(sid);
            // A closed server may still be in the map until close removes it, so the closed flag
            // is checked as well.
            if (server == null || server.closed) {
                throw new TransportException(TransportException.NOT_OPEN, "No service listening on memory channel " + sid);
            }
            // up carries client-to-server bytes and down server-to-client; the server end gets
            // them swapped, so each side reads what the other writes.
            Pipe up = new Pipe();
            Pipe down = new Pipe();
            inputStream = down;
            outputStream = up.writer();
            server.pending.offer(new MemoryChannel(sid, up, down));
        }
    }

    /** Bytes written on one side wait here until the other side reads them. */
    public static final class Pipe extends InputStream {
        /**
         * Starts at 1024 bytes; unread bytes occupy data[start..end).
         */
        private byte[] data = new byte[1024];
        private int start;
        private int end;
        private boolean closed;

        synchronized void put(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("Pipe closed");
            }
            // When the tail lacks room the unread bytes move to the front, growing too if needed:
            // start 1000, end 1020, len 10 keeps 1024 bytes, moving 20 to the front; start 0, end
            // 1000, len 100 grows to max(1024, 2200) = 2200.
            if (end + len > data.length) {
                byte[] grown = new byte[Math.max(data.length, 2 * (end - start + len))];
                System.arraycopy(data, start, grown, 0, end - start);
                end -= start;
                start = 0;
                data = grown;
            }
            System.arraycopy(b, off, data, end, len);
            end += len;
            // Wakes any reader waiting in read.
            notifyAll();
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            // Blocks until bytes arrive or the pipe is closed; an interrupt surfaces as
            // InterruptedIOException.
            while (start == end && !closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            // Reached only when closed and drained: bytes written before close are still read
            // before -1 ends the stream.
            if (start == end) {
                return -1;
            }
            // Returns whatever is available, up to len, without waiting to fill the buffer.
            int n = Math.min(len, end - start);
            System.arraycopy(data, start, b, off, n);
            start += n;
            return n;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            // The mask gives 0 to 255, so a 0xFF byte is not mistaken for the -1 end of stream.
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public synchronized void close() {
            // Later puts throw IOException, and waiting readers wake to finish draining.
            closed = true;
            notifyAll();
        }

        OutputStream writer() {
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    put(new byte[] {(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    put(b, off, len);
                }

                @Override
                public void close() {
                    // Closing the writer closes the whole pipe, so the reader sees end of stream
                    // after the remaining bytes.
                    Pipe.this.close();
                }
            };
        }
    }
}
