/*
 * Adapts a pair of java.io streams to the channel's read, write and flush calls, which a subclass
 * gets by assigning the public fields. Null streams raise NOT_OPEN, an IOException becomes
 * UNKNOWN, and a read that returns -1 becomes END_OF_FILE. open does nothing because the streams
 * are already in place, and close closes and clears both.
 */
package net.renvanix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Channel over a pair of streams (Thrift's TIOStreamTransport). Subclasses set the streams.
 */
public abstract class AbstractTransport extends TransportChannel {
    public InputStream inputStream;
    public OutputStream outputStream;

    @Override
    public boolean isOpen() {
        // Either stream alone counts as open, so a channel that has only an output stream still
        // reports open.
        return inputStream != null || outputStream != null;
    }

    @Override
    public void open() throws TransportException {
    }

    @Override
    public void close() {
        // Each stream is closed in its own try, so a failing input close still lets the output be
        // closed. Both fields are nulled in every case, so later calls throw NOT_OPEN.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
        inputStream = null;
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        }
        outputStream = null;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TransportException {
        if (inputStream == null) {
            throw new TransportException(TransportException.NOT_OPEN, "Cannot read from null inputStream");
        }
        int n;
        try {
            // The read may return fewer than len bytes, or 0, and the count is passed back as is;
            // readAll loops to fill the rest.
            n = inputStream.read(buf, off, len);
        } catch (IOException e) {
            throw new TransportException(TransportException.UNKNOWN, e);
        }
        if (n < 0) {
            throw new TransportException(TransportException.END_OF_FILE, "Socket is closed by peer.");
        }
        return n;
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TransportException {
        if (outputStream == null) {
            throw new TransportException(TransportException.NOT_OPEN, "Cannot write to null outputStream");
        }
        try {
            outputStream.write(buf, off, len);
        } catch (IOException e) {
            throw new TransportException(TransportException.UNKNOWN, e);
        }
    }

    @Override
    public void flush() throws TransportException {
        if (outputStream == null) {
            throw new TransportException(TransportException.NOT_OPEN, "Cannot flush null outputStream");
        }
        try {
            outputStream.flush();
        } catch (IOException e) {
            throw new TransportException(TransportException.UNKNOWN, e);
        }
    }
}
