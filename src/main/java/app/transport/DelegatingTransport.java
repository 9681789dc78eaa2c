/*
 * Base for channels that wrap another channel, forwarding buffer access, options, reads and writes
 * to the delegate. Both read methods turn an END_OF_FILE TransportException into a return value of
 * -1, so end of stream shows up as a value rather than an exception; all other errors pass
 * through.
 */
package app.transport;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

public abstract class DelegatingTransport extends TransportChannel {
    /**
     * May be null. isOpen, close and flush check for that; the other forwarding methods do not.
     */
    public TransportChannel delegate;

    public DelegatingTransport(TransportChannel transportChannel) {
        this.delegate = transportChannel;
    }

    @Override
    public final void setOption(int n) {
        this.delegate.setOption(n);
    }

    @Override
    public final byte[] getBuffer() {
        return this.delegate.getBuffer();
    }

    @Override
    public final int getBytesRemainingInBuffer() {
        return this.delegate.getBytesRemainingInBuffer();
    }

    @Override
    public final int getBufferPosition() {
        return this.delegate.getBufferPosition();
    }

    @Override
    public boolean isOpen() {
        if (this.delegate == null) {
            return false;
        } else {
            return this.delegate.isOpen();
        }
    }

    @Override
    public void close() {
        if (this.delegate == null) {
            return;
        }

        try {
            // Flushes first so that buffered writes reach the delegate before it closes.
            this.delegate.flush();
        } catch (Exception ex) {
            // flush failures are ignored so the channel is still closed
        }

        this.delegate.close();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TransportException {
        int count;
        try {
            count = this.delegate.read(buf, off, len);
        } catch (TransportException e) {
            // Only END_OF_FILE is turned into a return value; any other error type is rethrown.
            if (e.errorType != TransportException.END_OF_FILE) {
                throw e;
            }
            return -1;
        }
        return count;
    }

    @Override
    public int readAll(byte[] buf, int len) throws TransportException {
        try {
            int count = this.delegate.readAll(buf, len);
            return count;
        } catch (TransportException e) {
            if (e.errorType != TransportException.END_OF_FILE) {
                throw e;
            }
            return -1;
        }
    }

    @Override
    public void flush() throws TransportException {
        if (this.delegate == null) {
            return;
        }
        this.delegate.flush();
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TransportException {
        this.delegate.write(buf, off, len);
    }
}
