package app.transport.udp;

import java.nio.ByteBuffer;

import app.remote2.AppLogger;
import app.remote2.WorkerPool;

import net.renvanix.TransportException;

/**
 * This Transport reads data from an UDP socket.
 */
public final class UdpServerTransport extends UdpTransportBase
{

    /** Lock guarding the buffer. */
    public final Object lock = new Object();

    /** Socket read buffer. */
    public final ByteBuffer buffer;

    /** The receiver thread to continuously read from the socket. */
    public final WorkerPool readerQueue;

    /** Next position to read from. */
    public int readPosition;

    /**
     * Constructs a new UDP server socket.
     */
    public UdpServerTransport() {
        // This single-thread pool runs the reader thread that open starts.
        readerQueue = new WorkerPool("TUdpReader");
        synchronized (lock) {
            buffer = ByteBuffer.wrap(new byte[65536]);
            // Invariant: readPosition <= buffer.position(). The bytes between them are unread, and
            // buffer.position() is where the reader thread writes next.
            readPosition = buffer.position();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        super.close();
        // The socket is closed first so the reader thread's receive fails and it can stop during
        // the pool shutdown.
        readerQueue.shutdown(2000L, 5000L);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() {
        // No writing is allowed here.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void open() throws TransportException {
        super.open();
        synchronized (readerQueue) {
            readerQueue.initialize(1, false);
        }
        // Nothing fills the buffer until open has started this thread, so read before open only
        // waits.
        readerQueue.runThread(new UdpReaderThread(this));
    }

    /**
     * {@inheritDoc}
     */
    public int read(final byte[] buffer, final int offset, final int length) {

        synchronized (lock) {
            if (available() <= 0) {
                try {
                    // Waits only once. If woken with nothing available, for example after close or
                    // an interrupt, it returns 0 instead of blocking again.
                    lock.wait();
                } catch (InterruptedException e) {
                    AppLogger
                            .debug("TUdpReader",
                               "Exception when waiting for the data to become available", null);
                }
                if (available() <= 0) {
                    return 0;
                }
            }

            // As there will be more data coming in,
            // we don't need to worry about those. We will read the data from the position at the
            // beginning,
            // don't modify if the data comes after modification. Just copy the data.
            final int availLimit = available();

            // Set the buffer read position to local read position.
            // Restore the old position at the end.
            final int oldPos = this.buffer.position();
            // The position must be restored before the lock is released, because the reader thread
            // appends at buffer.position().
            this.buffer.position(readPosition);

            // For example, readPosition 100, write position 400 and length 1000 read 300 bytes.
            final int readLen = length > availLimit ? availLimit : length;

            this.buffer.get(buffer, offset, readLen);
            readPosition = this.buffer.position();

            // Reset the old position for any concurrent operations.
            this.buffer.position(oldPos);

            return readLen;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void write(final byte[] buffer, final int offset, final int length) {
        throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
    }

    /**
     * The available section of the buffer is between the stored reader position and current
     * writer position.
     * [readPosition .. buffer.position]. So the length is buffer.position - readPosition.
     */
    public int available() {

        int result = 0;
        synchronized (lock) {
            result = buffer.position() - readPosition;
        }
        return result;
    }

}
