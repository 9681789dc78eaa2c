/*
 * Provides protocols by wrapping each transport channel in a new BinaryProtocol that uses this
 * factory's async and reliable flags.
 */
package discovery;

import codec.BinaryProtocol;
import app.protocol.ProtocolProvider;
import proto.Protocol;
import net.renvanix.TransportChannel;

/**
 * {@link ProtocolProvider} that creates {@link BinaryProtocol} instances.
 */
public final class ProtocolFactory implements ProtocolProvider {
    public boolean async;
    public boolean reliable;

    /**
     * Only variant 3 sets the flags (async false, reliable true). Any other value leaves both at
     * the default false.
     */
    public ProtocolFactory(final int variant) {
        if (variant != 3) {
            return;
        }
        this.async = false;
        this.reliable = true;
    }

    public ProtocolFactory(final boolean async, final boolean reliable) {
        this.async = async;
        this.reliable = reliable;
    }

    @Override
    public Protocol createProtocol(final TransportChannel transport) {
        return new BinaryProtocol(transport, async, reliable);
    }
}
