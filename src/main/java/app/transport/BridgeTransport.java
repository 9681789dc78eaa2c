/*
 * Wraps a channel with a one-shot handshake. open runs the preamble at most once per side, guarded
 * by serverOpened or clientOpened, so later calls to open only check the delegate.
 */
package app.transport;

import java.io.IOException;

import app.remote2.AppLogger;
import app.typeface.Device;
import codec.BinaryProtocol;
import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * Adds a one-time preamble to a channel. The client writes a presence flag and, if the flag is
 * set, a serialized Device. The server reads these back into clientDevice.
 */
public final class BridgeTransport extends DelegatingTransport {
    public Device clientDevice;
    public boolean clientOpened;
    public boolean serverOpened;
    /**
     * Fixed at construction and decides whether open reads the preamble or writes it.
     */
    public final boolean serverMode;

    public BridgeTransport(TransportChannel transportChannel, Device device, boolean serverMode) {
        super(transportChannel);
        this.clientDevice = device;
        this.serverMode = serverMode;
    }

    @Override
    public final void open() throws IOException, TransportException {
        // Only the client opens the delegate. In server mode the delegate is left as given, since
        // BridgeServerTransport passes in a channel it has just accepted.
        if (!this.delegate.isOpen() && !this.serverMode) {
            this.delegate.open();
        }
        BinaryProtocol protocol;
        if (this.serverMode) {
            if (!this.serverOpened) {
                try {
                    protocol = new BinaryProtocol(this.delegate);
                    // The client writes the flag as a single byte, 1 or 0, and the server reads it
                    // back with readBool. Both sides must therefore use the same BinaryProtocol
                    // encoding.
                    if (protocol.readBool()) {
                        this.clientDevice = new Device();
                        this.clientDevice.read(protocol);
                    }
                    // Set only after a complete read, so if the read fails the flag stays false
                    // and a later open reads the preamble again.
                    this.serverOpened = true;
                } catch (StreamException streamError) {
                    AppLogger.error("TBridgeTransport", "Open Server Error:", streamError);
                    // Stream errors are rethrown as TransportException so callers of open see the
                    // channel's own exception type.
                    throw new TransportException("Bad read of Device", streamError);
                }
            }
        } else if (!this.clientOpened) {
            try {
                protocol = new BinaryProtocol(this.delegate);
                // A null clientDevice writes 0 and nothing more, so the server leaves its
                // clientDevice as null.
                protocol.writeByte(this.clientDevice != null ? (byte)1 : (byte)0);
                if (this.clientDevice != null) {
                    this.clientDevice.write(protocol);
                }
                this.clientOpened = true;
            } catch (StreamException streamError) {
                AppLogger.error("TBridgeTransport", "Open Client Error:", streamError);
                throw new TransportException("Bad write of Device", streamError);
            }
        }
    }
}
