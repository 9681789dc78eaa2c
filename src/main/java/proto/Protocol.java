/*
 * Abstract codec whose subclasses turn messages, structs, fields, containers and primitive values
 * into bytes on the held channel and back. Callers nest the begin and end calls in order: message,
 * struct, fields closed by writeFieldStop, and containers inside fields. Every method may throw
 * StreamException. getScheme returns a new ProtocolScheme on each call, and reset is a no-op
 * unless a subclass overrides it.
 */
package proto;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;

import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import scheme.ProtocolScheme;

/**
 * Base of the wire protocols (Thrift's TProtocol as this tree uses it): structs carry no
 * descriptor on write, and binary values are byte arrays.
 */
public abstract class Protocol {
    /**
     * This is the channel given at construction. The field is public and not final, so callers can
     * swap it afterwards.
     */
    public TransportChannel transport;

    public Protocol(TransportChannel transport) {
        this.transport = transport;
    }

    public ProtocolScheme getScheme() {
        return new ProtocolScheme();
    }

    public void reset() {
    }

    public abstract void writeMessageBegin(TMessage message) throws StreamException;
    public abstract void writeMessageEnd() throws StreamException;
    public abstract void writeStructBegin() throws StreamException;
    public abstract void writeStructEnd() throws StreamException;
    public abstract void writeFieldBegin(TField field) throws StreamException;
    public abstract void writeFieldEnd() throws StreamException;
    /**
     * Written after a struct's last field and before writeStructEnd, so that a reader looping on
     * readFieldBegin can tell that no fields remain.
     */
    public abstract void writeFieldStop() throws StreamException;
    public abstract void writeMapBegin(TMap map) throws StreamException;
    public abstract void writeMapEnd() throws StreamException;
    public abstract void writeListBegin(TList list) throws StreamException;
    public abstract void writeListEnd() throws StreamException;
    public abstract void writeSetBegin(TSet set) throws StreamException;
    public abstract void writeSetEnd() throws StreamException;
    public abstract void writeBool(boolean b) throws StreamException;
    public abstract void writeByte(byte b) throws StreamException;
    public abstract void writeI16(short i) throws StreamException;
    public abstract void writeI32(int i) throws StreamException;
    public abstract void writeI64(long l) throws StreamException;
    public abstract void writeDouble(double d) throws StreamException;
    public abstract void writeString(String s) throws StreamException;
    public abstract void writeBinary(byte[] b) throws StreamException;

    /**
     * Gives back the name, type and sequence id that the peer sent with writeMessageBegin.
     */
    public abstract TMessage readMessageBegin() throws StreamException;
    public abstract void readMessageEnd() throws StreamException;
    public abstract TStruct readStructBegin() throws StreamException;
    public abstract void readStructEnd() throws StreamException;
    /**
     * A field whose type is TType.STOP marks the end of the struct's fields, and the reader's loop
     * stops there.
     */
    public abstract TField readFieldBegin() throws StreamException;
    public abstract void readFieldEnd() throws StreamException;
    /**
     * The returned header carries the key type, value type and entry count. The caller reads that
     * many pairs before calling readMapEnd.
     */
    public abstract TMap readMapBegin() throws StreamException;
    public abstract void readMapEnd() throws StreamException;
    /**
     * The header's element type and size tell the caller how many elements to read before
     * readListEnd; readSetBegin below works the same way.
     */
    public abstract TList readListBegin() throws StreamException;
    public abstract void readListEnd() throws StreamException;
    public abstract TSet readSetBegin() throws StreamException;
    public abstract void readSetEnd() throws StreamException;
    public abstract boolean readBool() throws StreamException;
    public abstract byte readByte() throws StreamException;
    public abstract short readI16() throws StreamException;
    public abstract int readI32() throws StreamException;
    public abstract long readI64() throws StreamException;
    public abstract double readDouble() throws StreamException;
    public abstract String readString() throws StreamException;
    public abstract byte[] readBinary() throws StreamException;
}
