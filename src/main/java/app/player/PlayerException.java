/*
 * An exception carrying an ErrorCode and a message string, both filled in by read from a
 * Thrift-style Protocol struct. read maps field 1 to errorCode and field 2 to message. equals,
 * toString and getMessage all work from those two fields rather than from Exception's own state.
 */
package app.player;

import java.io.IOException;
import java.io.Serializable;

import logging.buffer.StreamException;

import proto.Protocol;

import logging.buffer.ProtocolUtil;
import org.apache.thrift.protocol.TField;

public final class PlayerException extends Exception implements Serializable {
    public ErrorCode errorCode;
    public String message;

    @Override
    public final boolean equals(Object obj) {
        boolean hasMessage;
        boolean otherHasMessage;
        if (obj == null) {
            return false;
        }
        if (obj instanceof PlayerException) {
            PlayerException playerException = (PlayerException) obj;
            boolean hasErrorCode = this.errorCode != null;
            boolean otherHasErrorCode = playerException.errorCode != null;
            // Codes compare through ErrorCode.equals, which is Object's identity test, so only the
            // same instance matches. Because read assigns the shared constants, two exceptions
            // read with code 1 compare equal.
            if ((!hasErrorCode && !otherHasErrorCode) || (hasErrorCode && otherHasErrorCode && this.errorCode.equals(playerException.errorCode))) {
                if (this.message != null) {
                    hasMessage = true;
                } else {
                    hasMessage = false;
                }
                if (playerException.message != null) {
                    otherHasMessage = true;
                } else {
                    otherHasMessage = false;
                }
                // Two null messages match. One null and one set do not.
                if ((!hasMessage && !otherHasMessage) || (hasMessage && otherHasMessage && this.message.equals(playerException.message))) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final String getMessage() {
        // Returns the field that read fills in, so it is null until read sees field 2 with type
        // 11.
        return this.message;
    }

    @Override
    public final int hashCode() {
        // A constant value keeps hashCode consistent with equals for every pair of instances.
        return 0;
    }

    @Override
    public final String toString() {
        // Example: errorCode null and message "boom" give SimplePlayerException(error:null,
        // message:boom). A set code prints through ErrorCode's inherited toString.
        StringBuffer stringBuffer = new StringBuffer("SimplePlayerException(");
        stringBuffer.append("error:");
        ErrorCode errorCode = this.errorCode;
        if (errorCode == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(errorCode);
        }
        stringBuffer.append(", ");
        stringBuffer.append("message:");
        String str = this.message;
        if (str == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(str);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Fields may arrive in any order and may repeat; a later occurrence overwrites an earlier one.
     * Fields missing from the stream leave the current values unchanged.
     */
    public final void read(Protocol protocol) throws IOException, StreamException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            byte type = field.type;
            // Field type 0 ends the struct
            if (type == 0) {
                protocol.readStructEnd();
                return;
            }
            short id = field.id;
            // An id arriving with an unexpected type, such as id 2 with type 8, is skipped rather
            // than read, which keeps the stream aligned.
            if (id != 1) {
                if (id == 2 && type == 11) {
                    this.message = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, type);
                }
            } else if (type == 8) {
                int code = protocol.readI32();
                // Codes 0, 1 and 2 map to ILLEGAL_ARGUMENT, ILLEGAL_STATE and UNKNOWN. Any other
                // code, for example 7, sets errorCode to null instead of failing.
                if (code != 0) {
                    if (code != 1) {
                        if (code == 2) {
                            this.errorCode = ErrorCode.UNKNOWN;
                        } else {
                            this.errorCode = null;
                        }
                    } else {
                        this.errorCode = ErrorCode.ILLEGAL_STATE;
                    }
                } else {
                    this.errorCode = ErrorCode.ILLEGAL_ARGUMENT;
                }
            } else {
                ProtocolUtil.skip(protocol, type);
            }
            // Runs after every field, whether it was read or skipped. Only the type-0 stop marker
            // returns without it.
            protocol.readFieldEnd();
        }
    }
}
