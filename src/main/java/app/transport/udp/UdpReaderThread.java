package app.transport.udp;

import java.net.DatagramPacket;
import java.nio.BufferOverflowException;

import app.remote2.AppLogger;
import app.remote2.WorkerThread;

/**
 * Receive thread which continuously reads from a socket.
 * 
 */
public final class UdpReaderThread extends WorkerThread {

    /** Flag to cancel the receive thread. */
    public volatile boolean stopped;

    /** Reference to the Server Transport. */
    public final UdpServerTransport transport;

    /**
     * Creates a Instance a receiver thread.
     * 
     * @param parent Transport on which the thread operates.
     */
    public UdpReaderThread(final UdpServerTransport parent) {
        this.transport = parent;
        super.threadName = "TUdpReader-Receive";
        stopped = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {

        // One array is reused for every packet. Its bytes are copied into the transport buffer
        // under the lock before the next receive overwrites them.
        final byte[] inputData = new byte[65536];
        while (!stopped) {
            DatagramPacket packet = new DatagramPacket(inputData, inputData.length);
            try {

                transport.socket.receive(packet);

                if (packet.getLength() <= 0) {
                    // nothing received.
                    continue;
                }

                synchronized (transport.lock) {
                    final int oldPosition = transport.buffer.position();

                    // Example: with readPosition 60000, write position 65000 and a 2000-byte
                    // packet, only 536 bytes remain. Compaction moves the 5000 unread bytes to the
                    // start, position becomes 5000 and 60536 bytes are free.
                    if (packet.getLength() > transport.buffer.remaining()) {
                        // Not enough space in the buffer.
                        // Get the current position in the
                        // buffer and set that as the limit of the buffer
                        // As we are going to rewind the buffer and compact it,
                        // do that only after setting the limit.
                        transport.buffer.limit(transport.buffer.position());

                        // We donot care about the contents
                        // between limit and position.
                        // But we donot want to lose the data
                        // between reader position and writer position.
                        transport.buffer.position(transport.readPosition);

                        // Compact the buffer, to get more space
                        // to write.
                        transport.buffer.compact();

                        // Reset the reader position as the data between
                        // the old position and current position
                        // has moved.
                        transport.readPosition = 0;

                    }
                    // Check after compacting the buffer.
                    if (packet.getLength() > transport.buffer.remaining()) {
                        AppLogger
                                .error("TUdpReader",
                                   "Discarding UDP packet "
                                                        + "as the size is larger than buffer. "
                                                        + "Buffer Size :65536"
                                                        + ". Received Packet Size :"
                                                        + packet.getLength(), null);
                    }

                    // ByteBuffer.put with an array transfers nothing when it does not fit, so an
                    // oversized packet is dropped whole and unread data stays intact.
                    try {
                        transport.buffer.put(packet.getData(), 0, packet.getLength());
                    } catch (BufferOverflowException e) {
                        AppLogger
                                .error("TUdpReader",
                                   "BufferOverflow: Discarding UDP packet "
                                                        + "as the size is larger than buffer. "
                                                        + "Buffer Size :65536"
                                                        + ". Received Packet Size :"
                                                        + packet.getLength(), null);
                    }

                    // Compaction also moves the position, so waiting readers are woken in that
                    // case too, even if the packet was dropped.
                    if (oldPosition != transport.buffer.position()) {
                        // if the availability changes from previous iteration
                        // wake up waiting
                        // threads.
                        transport.lock.notifyAll();
                    }
                }
            } catch (final Exception e) {
                // Closing the socket through cancel or close makes receive throw, and only that
                // case ends the loop. Other errors are logged and receiving continues.
                if (!transport.isOpen()) {
                    stopped = true;
                    AppLogger.debug("TUdpReader",
                            "Socket closed already. Stopping continuous receive thread", null);
                } else {
                    AppLogger.error("TUdpReader",
                            "Exception when reading data from UDP Socket", e);
                }
            }
        }

        // wake up any threads waiting for data.
        synchronized (transport.lock) {
            // This wakes readers blocked in read so they find no data and return 0 instead of
            // waiting forever.
            transport.lock.notifyAll();
        }
    }

    /**
     * {@inheritDoc}
     *
     * Closes the underlying socket.
     */
    @Override
    public void cancel() {
        // The flag is set before closing, so the exception the closed socket raises in receive
        // ends the loop.
        stopped = true;
        java.net.DatagramSocket socket = transport.socket;
        if (socket != null) {
            socket.close();
        }
    }
}
