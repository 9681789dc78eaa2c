package net.renvanix;

import java.io.IOException;

/**
 * Base of every channel (Thrift's TTransport as this tree uses it): bytes in with read and
 * readAll, bytes out with write and flush. readAll(buf, len) fills buf from index 0.
 */
public abstract class TransportChannel {

    public abstract boolean isOpen();

    public boolean peek() {
        return isOpen();
    }

    public abstract void open() throws IOException, TransportException;

    public abstract void close();

    public abstract int read(byte[] buf, int off, int len) throws TransportException;

    /** Reads exactly len bytes into buf from index 0; a channel that runs dry throws END_OF_FILE. */
    public int readAll(byte[] buf, int len) throws TransportException {
        int got = 0;
        while (got < len) {
            int ret = read(buf, got, len - got);
            if (ret <= 0) {
                throw new TransportException(TransportException.END_OF_FILE,
                        "Cannot read. Remote side has closed. Tried to read " + len + " bytes, but only got " + got + " bytes.");
            }
            got += ret;
        }
        return got;
    }

    public void write(byte[] buf) throws TransportException {
        write(buf, 0, buf.length);
    }

    public abstract void write(byte[] buf, int off, int len) throws TransportException;

    public void flush() throws TransportException {
    }

    public byte[] getBuffer() {
        return null;
    }

    public int getBufferPosition() {
        return 0;
    }

    public int getBytesRemainingInBuffer() {
        return -1;
    }

    public void consumeBuffer(int len) {
    }

    /** Channel-specific option; channels without options ignore it. */
    public void setOption(int option) {
    }

    /** Address of the peer, or null when the channel has none. */
    public String getHost() {
        return null;
    }

    /** The package of the app at the other end, or null when the channel does not tell it. */
    public String getPackageName() {
        return null;
    }
}
