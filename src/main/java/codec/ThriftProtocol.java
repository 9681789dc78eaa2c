/*
 * Adapts this tree's Protocol to a libthrift TProtocol. The constructor wraps the TransportChannel
 * in ChannelTransport and lets the subclass's WireMaker pick the wire format. Every read and write
 * forwards to wire through call or step, which catch TException and pass it to convert. A channel
 * failure thus travels out as TransportException, into libthrift as TTransportException, and back
 * to the caller as the original exception object. Subclasses only supply the maker.
 */
package codec;

import java.nio.ByteBuffer;

import org.apache.thrift.TConfiguration;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import proto.Protocol;

/**
 * A Protocol whose wire format is done by one of libthrift's protocols, running over this tree's
 * channel. libthrift's exceptions come back as this tree's ones.
 */
public abstract class ThriftProtocol extends Protocol {
    /**
     * Protocol's writeStructBegin takes no struct descriptor, so every struct begins with this one
     * unnamed descriptor.
     */
    private static final TStruct ANONYMOUS_STRUCT = new TStruct();

    public final TProtocol wire;

    protected interface WireMaker {
        TProtocol make(TTransport transport);
    }

    /**
     * super(transport) must run first, as Java requires. The wire protocol then gets its own
     * adapter over the same channel, so both layers talk to one connection.
     */
    protected ThriftProtocol(TransportChannel transport, WireMaker maker) {
        super(transport);
        this.wire = maker.make(new ChannelTransport(transport));
    }

    /** libthrift's view of a TransportChannel. */
    static final class ChannelTransport extends TTransport {
        final TransportChannel channel;
        /**
         * A default configuration per transport; libthrift's protocols read their limits from
         * whatever getConfiguration returns.
         */
        final TConfiguration configuration = new TConfiguration();

        ChannelTransport(TransportChannel channel) {
            this.channel = channel;
        }

        @Override
        public boolean isOpen() {
            return channel.isOpen();
        }

        /**
         * open catches every Exception, not only TransportException, so an unchecked failure in
         * channel.open also comes back as a TTransportException of type UNKNOWN.
         */
        @Override
        public void open() throws TTransportException {
            try {
                channel.open();
            } catch (Exception e) {
                throw wrap(e);
            }
        }

        @Override
        public void close() {
            channel.close();
        }

        @Override
        public int read(byte[] buf, int off, int len) throws TTransportException {
            try {
                return channel.read(buf, off, len);
            } catch (TransportException e) {
                throw wrap(e);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) throws TTransportException {
            try {
                channel.write(buf, off, len);
            } catch (TransportException e) {
                throw wrap(e);
            }
        }

        @Override
        public void flush() throws TTransportException {
            try {
                channel.flush();
            } catch (TransportException e) {
                throw wrap(e);
            }
        }

        /**
         * For example, a TransportException with errorType 1 becomes a TTransportException of type
         * 1 with the same message and the original as cause, which convert later unwraps.
         */
        private static TTransportException wrap(Exception e) {
            int type = e instanceof TransportException ? ((TransportException) e).errorType : TTransportException.UNKNOWN;
            return new TTransportException(type, e.getMessage(), e);
        }

        @Override
        public TConfiguration getConfiguration() {
            return configuration;
        }

        /**
         * Left empty: this transport keeps no message-size count, so libthrift's calls here and to
         * checkReadBytesAvailable return without effect.
         */
        @Override
        public void updateKnownMessageSize(long size) {
        }

        @Override
        public void checkReadBytesAvailable(long numBytes) {
        }
    }

    /**
     * Call returns the wire's result for the read methods; Step below serves the void ones, so
     * those lambdas need no dummy return value.
     */
    protected interface Call<T> {
        T run() throws TException;
    }

    protected interface Step {
        void run() throws TException;
    }

    protected static <T> T call(Call<T> call) throws StreamException {
        try {
            return call.run();
        } catch (TException e) {
            throw convert(e);
        }
    }

    protected static void step(Step step) throws StreamException {
        try {
            step.run();
        } catch (TException e) {
            throw convert(e);
        }
    }

    /**
     * The order of the checks matters. A StreamException that ChannelTransport stored as cause is
     * handed back as the same object, so a failure in channel.read reaches the caller unchanged
     * and is not wrapped twice. Only libthrift's own errors become new exceptions.
     */
    static StreamException convert(TException e) {
        if (e.getCause() instanceof StreamException) {
            return (StreamException) e.getCause();
        }
        // The code is copied unchanged. The message-taking constructor keeps libthrift's message,
        // and initCause then attaches the original, since the cause-taking constructor offers no
        // message.
        if (e instanceof TProtocolException) {
            ProtocolException pe = new ProtocolException(((TProtocolException) e).getType(), e.getMessage());
            pe.initCause(e);
            return pe;
        }
        if (e instanceof TTransportException) {
            // Reached for transport errors raised inside libthrift itself, which carry no channel
            // exception as cause.
            return new TransportException(((TTransportException) e).getType(), e.getMessage(), e);
        }
        // Any other TException becomes a plain StreamException with the same message and cause.
        return new StreamException(e.getMessage(), e);
    }

    @Override
    public void reset() {
        // Clears the wire protocol's own state only; the channel is not touched.
        wire.reset();
    }

    /**
     * Write methods from here down pass straight to wire, and a failure comes out of step already
     * converted.
     */
    @Override public void writeMessageBegin(TMessage message) throws StreamException { step(() -> wire.writeMessageBegin(message)); }
    @Override public void writeMessageEnd() throws StreamException { step(wire::writeMessageEnd); }
    /**
     * Always the shared unnamed descriptor, whatever struct is being written.
     */
    @Override public void writeStructBegin() throws StreamException { step(() -> wire.writeStructBegin(ANONYMOUS_STRUCT)); }
    @Override public void writeStructEnd() throws StreamException { step(wire::writeStructEnd); }
    @Override public void writeFieldBegin(TField field) throws StreamException { step(() -> wire.writeFieldBegin(field)); }
    @Override public void writeFieldEnd() throws StreamException { step(wire::writeFieldEnd); }
    @Override public void writeFieldStop() throws StreamException { step(wire::writeFieldStop); }
    @Override public void writeMapBegin(TMap map) throws StreamException { step(() -> wire.writeMapBegin(map)); }
    @Override public void writeMapEnd() throws StreamException { step(wire::writeMapEnd); }
    @Override public void writeListBegin(TList list) throws StreamException { step(() -> wire.writeListBegin(list)); }
    @Override public void writeListEnd() throws StreamException { step(wire::writeListEnd); }
    @Override public void writeSetBegin(TSet set) throws StreamException { step(() -> wire.writeSetBegin(set)); }
    @Override public void writeSetEnd() throws StreamException { step(wire::writeSetEnd); }
    @Override public void writeBool(boolean b) throws StreamException { step(() -> wire.writeBool(b)); }
    @Override public void writeByte(byte b) throws StreamException { step(() -> wire.writeByte(b)); }
    @Override public void writeI16(short i) throws StreamException { step(() -> wire.writeI16(i)); }
    @Override public void writeI32(int i) throws StreamException { step(() -> wire.writeI32(i)); }
    @Override public void writeI64(long l) throws StreamException { step(() -> wire.writeI64(l)); }
    @Override public void writeDouble(double d) throws StreamException { step(() -> wire.writeDouble(d)); }
    @Override public void writeString(String s) throws StreamException { step(() -> wire.writeString(s)); }
    /**
     * ByteBuffer.wrap does not copy, so the caller's array must not change until the write
     * returns.
     */
    @Override public void writeBinary(byte[] b) throws StreamException { step(() -> wire.writeBinary(ByteBuffer.wrap(b))); }

    /**
     * Read methods from here down return the wire's value directly, and a failure comes out of
     * call already converted.
     */
    @Override public TMessage readMessageBegin() throws StreamException { return call(wire::readMessageBegin); }
    @Override public void readMessageEnd() throws StreamException { step(wire::readMessageEnd); }
    @Override public TStruct readStructBegin() throws StreamException { return call(wire::readStructBegin); }
    @Override public void readStructEnd() throws StreamException { step(wire::readStructEnd); }
    @Override public TField readFieldBegin() throws StreamException { return call(wire::readFieldBegin); }
    @Override public void readFieldEnd() throws StreamException { step(wire::readFieldEnd); }
    @Override public TMap readMapBegin() throws StreamException { return call(wire::readMapBegin); }
    @Override public void readMapEnd() throws StreamException { step(wire::readMapEnd); }
    @Override public TList readListBegin() throws StreamException { return call(wire::readListBegin); }
    @Override public void readListEnd() throws StreamException { step(wire::readListEnd); }
    @Override public TSet readSetBegin() throws StreamException { return call(wire::readSetBegin); }
    @Override public void readSetEnd() throws StreamException { step(wire::readSetEnd); }
    @Override public boolean readBool() throws StreamException { return call(wire::readBool); }
    @Override public byte readByte() throws StreamException { return call(wire::readByte); }
    @Override public short readI16() throws StreamException { return call(wire::readI16); }
    @Override public int readI32() throws StreamException { return call(wire::readI32); }
    @Override public long readI64() throws StreamException { return call(wire::readI64); }
    @Override public double readDouble() throws StreamException { return call(wire::readDouble); }
    @Override public String readString() throws StreamException { return call(wire::readString); }

    @Override
    public byte[] readBinary() throws StreamException {
        // Copies only the bytes between the buffer's position and limit, not its whole backing
        // array. For example, a buffer with 5 bytes remaining gives a 5-byte array that is
        // independent of libthrift's buffer.
        ByteBuffer buffer = call(wire::readBinary);
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
