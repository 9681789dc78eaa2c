/*
 * A Protocol that only handles raw HTTP header text. readString reads a whole header, taking the
 * first line from the subclass's readFirstLine and the rest up to the blank line from
 * readHeaderBlock, and returns it decoded as UTF-8. writeString writes a string's UTF-8 bytes
 * unchanged. Every typed read or write throws ProtocolException, and the struct, field, list, map,
 * set and message markers either do nothing or return null.
 */
package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;

import codec.ProtocolException;
import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import proto.Protocol;
import scheme.ProtocolScheme;

public abstract class HttpHeaderProtocol extends Protocol {
	/**
	 * Scratch buffer used by the reads here and in subclasses: one byte at a time while scanning,
	 * up to 8 bytes for fixed-width reads.
	 */
	public final byte[] buffer = new byte[8];

	@Override
	public final ProtocolScheme getScheme() {
		// Returns a new ProtocolScheme on each call.
		return new ProtocolScheme();
	}

	public HttpHeaderProtocol(TransportChannel transportChannel) {
		super(transportChannel);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final byte[] readBinary() throws ProtocolException {
		throw new ProtocolException("Cannot read binary data from headers");
	}

	@Override
	public final boolean readBool() throws ProtocolException {
		throw new ProtocolException("Cannot read boolean from headers");
	}

	@Override
	public final byte readByte() throws ProtocolException {
		throw new ProtocolException("Cannot read byte from headers");
	}

	@Override
	public final double readDouble() {
		// readI64 always throws, so this never completes
		readI64();
		throw null;
	}

	@Override
	public final TField readFieldBegin() {
		// Returns null rather than a field header, as do the other read*Begin methods here.
		return null;
	}

	@Override
	public final void readFieldEnd() {
	}

	@Override
	public final short readI16() throws ProtocolException {
		throw new ProtocolException("Cannot read i16 from headers");
	}

	@Override
	public final int readI32() throws ProtocolException {
		throw new ProtocolException("Cannot read i32 from headers");
	}

	@Override
	public final long readI64() {
		// readI64 declares no checked exception, so the ProtocolException leaves through
		// sneakyThrow.
		throw sneakyThrow(new ProtocolException("Cannot read i64 from headers"));
	}

	@Override
	public final TMap readMapBegin() {
		return null;
	}

	@Override
	public final void readMapEnd() {
	}

	/**
	 * Copies the first header line into the stream and returns the scanner state that
	 * readHeaderBlock resumes from: 0 when the line's CR LF is still unread, 2 when it has just
	 * been consumed.
	 */
	public abstract int readFirstLine(ByteArrayOutputStream byteArrayOutputStream)
			throws ProtocolException, TransportException;

	@Override
	public final String readString() throws StreamException {
		int state;
		try {
			// Starts at 200 bytes and grows as needed; the returned text includes the final CR LF
			// CR LF.
			final ByteArrayOutputStream data = new ByteArrayOutputStream(200);
			state = readFirstLine(data);
			// The state handed over lets the CR LF that ended the first line count toward the
			// blank-line match. A response with no header lines after its status line therefore
			// ends at the very next CR LF.
			readHeaderBlock(data, state);
			return data.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new StreamException("JVM does not support UTF-8");
		}
	}

	// Reads header bytes until an empty line (CR LF CR LF) ends the block
	public final void readHeaderBlock(ByteArrayOutputStream data, int state)
			throws StreamException {
		boolean endfound = false;
		// Reads at most 8192 more bytes, one readAll call each. Every byte is copied before it is
		// checked, so the terminator ends up in the result.
		for (int i = 0; i < 8192; i++) {
			transport.readAll(buffer, 1);
			data.write(buffer, 0, 1);
			// The state counts progress through CR LF CR LF: 0 means none matched, 1 after CR, 2
			// after CR LF, 3 after CR LF CR. For "Host: x\r\n\r\n" the state stays 0 through the
			// text, then goes 1, 2 and 3, and the last LF ends the loop.
			switch (state) {
			case 0:
				if (buffer[0] == '\r')
					state = 1;
				// continue skips the endfound check, because only state 3 can set it.
				continue;
			case 1:
				if (buffer[0] == '\n') {
					state = 2;
				} else {
					// Any byte other than LF after a CR, including another CR, returns the state
					// to 0.
					state = 0;
				}
				continue;
			case 2:
				if (buffer[0] == '\r') {
					state = 3;
				} else {
					state = 0;
				}
				continue;
			case 3:
				if (buffer[0] == '\n') {
					endfound = true;
				} else
					state = 0;
				break;
			default:
				throw new StreamException("Unknown state reading header");
			}

			if (endfound)
				break;

		}
		// Reached after 8192 bytes without finding the blank line.
		if (!endfound)
			throw new ProtocolException("Header data too long.");
	}

	@Override
	public final TList readListBegin() {
		return null;
	}

	@Override
	public final void readListEnd() {
	}

	@Override
	public final TSet readSetBegin() {
		return null;
	}

	@Override
	public final void readSetEnd() {
	}

	@Override
	public final TStruct readStructBegin() {
		return null;
	}

	@Override
	public final void readStructEnd() {
	}

	@Override
	public final void writeBool(boolean b) throws ProtocolException {
		throw new ProtocolException("Cannot write boolean to headers");
	}

	@Override
	public final void writeFieldBegin(TField fieldDescriptor) {
	}

	@Override
	public final void writeFieldEnd() {
	}

	@Override
	public final void writeFieldStop() {
	}

	@Override
	public final void writeI16(short s) throws ProtocolException {
		throw new ProtocolException("Cannot write i16 to headers");
	}

	@Override
	public final void writeI32(int i) throws ProtocolException {
		throw new ProtocolException("Cannot write i32 to headers");
	}

	@Override
	public final void writeI64(long l) throws ProtocolException {
		throw new ProtocolException("Cannot write i64 to headers");
	}

	@Override
	public final void writeMapBegin(TMap tMap) {
	}

	@Override
	public final void writeMapEnd() {
	}

	@Override
	public final void writeMessageEnd() {
	}

	@Override
	public final void writeListBegin(TList tList) {
	}

	@Override
	public final void writeListEnd() {
	}

	@Override
	public final void writeSetBegin(TSet tSet) {
	}

	@Override
	public final void writeSetEnd() {
	}

	@Override
	public final void writeString(String string) throws StreamException {
		try {
			// The limit counts chars, not encoded bytes, so a string of up to 8192 chars can still
			// write more than 8192 bytes.
			if (string.length() > 8192) {
				throw new StreamException(
						"String write contains more than max chars. Size:"
								+ string.length() + ". Max:8192");
			}
			final byte[] bytes = string.getBytes("UTF-8");
			// No length prefix or terminator is added; the reader has to find the end in the text
			// itself, as readString does.
			transport.write(bytes, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			throw new StreamException("JVM does not support UTF-8");
		}
	}

	@Override
	public final void writeStructEnd() {
	}

	@Override
	public final void writeStructBegin() {
	}

	@Override
	public final void writeMessageBegin(TMessage message) {
	}

	@Override
	public final TMessage readMessageBegin() {
		return null;
	}

	@Override
	public final void readMessageEnd() {
	}

	@Override
	public final void writeByte(byte b) throws ProtocolException {
		throw new ProtocolException("Cannot write byte to headers");
	}

	@Override
	public final void writeDouble(double d) throws ProtocolException {
		throw new ProtocolException("Cannot write double to headers");
	}

	@Override
	public final void writeBinary(byte[] bytes) throws ProtocolException {
		throw new ProtocolException("Cannot write binary data to headers");
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
