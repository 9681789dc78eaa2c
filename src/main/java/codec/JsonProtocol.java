/*
 * Binds ThriftProtocol to libthrift's TJSONProtocol, built over the channel through
 * ThriftProtocol's transport adapter.
 */
package codec;

import org.apache.thrift.protocol.TJSONProtocol;

import net.renvanix.TransportChannel;

/** Thrift's JSON wire format. */
public class JsonProtocol extends ThriftProtocol {

    public JsonProtocol(TransportChannel transport) {
        super(transport, TJSONProtocol::new);
    }
}
