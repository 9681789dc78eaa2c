/*
 * Binds ThriftProtocol to libthrift's TCompactProtocol, built over the channel through
 * ThriftProtocol's transport adapter.
 */
package codec;

import org.apache.thrift.protocol.TCompactProtocol;

import net.renvanix.TransportChannel;

/** Thrift's compact wire format. */
public class CompactProtocol extends ThriftProtocol {

    public CompactProtocol(TransportChannel transport) {
        super(transport, TCompactProtocol::new);
    }
}
