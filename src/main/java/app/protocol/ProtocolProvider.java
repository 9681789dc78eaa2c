package app.protocol;

import net.renvanix.TransportChannel;
import proto.Protocol;

/**
 * Makes the protocol that reads and writes one transport (Thrift's protocol factory).
 */
public interface ProtocolProvider {
    Protocol createProtocol(TransportChannel transport);
}
