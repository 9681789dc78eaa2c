package codec;

import org.apache.thrift.protocol.TBinaryProtocol;

import net.renvanix.TransportChannel;

/** Thrift's binary wire format; strictRead and strictWrite as in TBinaryProtocol. */
public class BinaryProtocol extends ThriftProtocol {

    public BinaryProtocol(TransportChannel transport) {
        this(transport, false, true);
    }

    public BinaryProtocol(TransportChannel transport, boolean strictRead, boolean strictWrite) {
        super(transport, t -> new TBinaryProtocol(t, strictRead, strictWrite));
    }
}
