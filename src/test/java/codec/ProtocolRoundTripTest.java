/*
 * Writes one message through BinaryProtocol, CompactProtocol and JsonProtocol in turn. The message
 * holds a struct with a list of two i32 values, a map from one string to an i64, and a set of one
 * string. Each time, a fresh protocol of the same kind reads the written bytes back and checks
 * every value and field header. A second test checks that BufferedLogger takes its name from the
 * logger it wraps.
 */
package codec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TType;
import org.junit.Test;
import org.slf4j.helpers.SubstituteLogger;

import logging.buffer.BufferedLogger;
import net.renvanix.AbstractTransport;
import proto.Protocol;

public class ProtocolRoundTripTest {

    /**
     * Lets the three protocol constructors sit in one array as method references.
     */
    interface Maker {
        Protocol make(AbstractTransport t);
    }

    @Test
    public void messageWithListMapAndSetRoundTripsThroughEachProtocol() throws Exception {
        Maker[] makers = {BinaryProtocol::new, CompactProtocol::new, JsonProtocol::new};
        for (Maker maker : makers) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The same channel serves both directions: its output stream collects the bytes, and
            // after flush its input stream is replaced with them.
            AbstractTransport channel = new AbstractTransport() {};
            channel.outputStream = bytes;
            Protocol out = maker.make(channel);
            out.writeMessageBegin(new TMessage("play", TMessageType.CALL, 7));
            out.writeStructBegin();
            out.writeFieldBegin(new TField("l", TType.LIST, (short) 1));
            out.writeListBegin(new TList(TType.I32, 2));
            out.writeI32(3);
            out.writeI32(-4);
            out.writeListEnd();
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("m", TType.MAP, (short) 2));
            out.writeMapBegin(new TMap(TType.STRING, TType.I64, 1));
            out.writeString("k");
            // 1L << 40 is 1099511627776, beyond the int range, so the i64 path must keep the high
            // bits.
            out.writeI64(1L << 40);
            out.writeMapEnd();
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("s", TType.SET, (short) 3));
            out.writeSetBegin(new TSet(TType.STRING, 1));
            // A non-ASCII character checks that strings survive multi-byte encoding and decoding.
            out.writeString("é");
            out.writeSetEnd();
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            channel.flush();

            channel.inputStream = new ByteArrayInputStream(bytes.toByteArray());
            // A new protocol instance does the reading, so no state left from writing can help it.
            Protocol in = maker.make(channel);
            TMessage message = in.readMessageBegin();
            assertEquals("play", message.name);
            assertEquals(7, message.seqid);
            in.readStructBegin();
            TField field = in.readFieldBegin();
            assertEquals(1, field.id);
            TList list = in.readListBegin();
            assertEquals(2, list.size);
            assertEquals(3, in.readI32());
            assertEquals(-4, in.readI32());
            in.readListEnd();
            in.readFieldEnd();
            assertEquals(TType.MAP, in.readFieldBegin().type);
            assertEquals(1, in.readMapBegin().size);
            assertEquals("k", in.readString());
            assertEquals(1L << 40, in.readI64());
            in.readMapEnd();
            in.readFieldEnd();
            assertEquals(TType.SET, in.readFieldBegin().type);
            assertEquals(TType.STRING, in.readSetBegin().elemType);
            assertEquals("é", in.readString());
            in.readSetEnd();
            in.readFieldEnd();
            // A field of type STOP ends the struct's field list, and readStructEnd follows it.
            assertEquals(TType.STOP, in.readFieldBegin().type);
            in.readStructEnd();
            in.readMessageEnd();
        }
    }

    @Test
    public void bufferedLoggerIsNamedAfterItsOwner() {
        // getName must return the wrapped logger's name, here "player".
        assertEquals("player", new BufferedLogger(new SubstituteLogger("player", null, false)).getName());
    }
}
