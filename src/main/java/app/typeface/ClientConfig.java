/*
 * Holds one service description and moves it to and from a Protocol stream as a struct with field
 * ids 1 to 8. read fills fields by matching id and type and skips anything else; write always
 * emits the five numeric fields, but each of the three strings only when it is non-null. The copy
 * constructor and matches let callers duplicate or compare descriptions. isSet is copied by the
 * constructor, but neither read nor write changes or consults it.
 */
package app.typeface;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import logging.buffer.ProtocolUtil;
import logging.buffer.StreamException;
import proto.Protocol;

/**
 * The description of a service (a Thrift struct): its id, name, and the access level,
 * encryption and ServiceFlag bits it asks for.
 */
public final class ClientConfig {
    /**
     * The ids and types here must match the checks in read, or a written field would be skipped
     * when read back.
     */
    private static final TField SID = new TField("sid", TType.STRING, (short) 1);
    private static final TField FRIENDLY_NAME = new TField("friendlyName", TType.STRING, (short) 2);
    private static final TField ACCESS_LEVEL = new TField("accessLevel", TType.I32, (short) 3);
    private static final TField ENCRYPTION = new TField("encryption", TType.I32, (short) 4);
    private static final TField FLAGS = new TField("flags", TType.I32, (short) 5);
    private static final TField VERSION = new TField("version", TType.I16, (short) 6);
    private static final TField MIN_SUPPORTED_VERSION = new TField("minSupportedVersion", TType.I16, (short) 7);
    private static final TField APP_DATA = new TField("appData", TType.STRING, (short) 8);

    public String sid;
    public String friendlyName;
    public int accessLevel;
    public int encryption;
    public int flags;
    public short version;
    public short minSupportedVersion;
    public String appData;
    /** Which of accessLevel, encryption, flags, version and minSupportedVersion were given. */
    public boolean[] isSet = new boolean[5];

    public ClientConfig() {
    }

    public ClientConfig(ClientConfig other) {
        sid = other.sid;
        friendlyName = other.friendlyName;
        accessLevel = other.accessLevel;
        encryption = other.encryption;
        flags = other.flags;
        version = other.version;
        minSupportedVersion = other.minSupportedVersion;
        appData = other.appData;
        // Cloned so the copy's flags can change without touching the original's.
        isSet = other.isSet.clone();
    }

    /** Whether the other description says the same in every field. */
    public boolean matches(ClientConfig other) {
        // Compares all eight values, treating two null strings as equal; isSet takes no part.
        return other != null && java.util.Objects.equals(sid, other.sid) && java.util.Objects.equals(friendlyName, other.friendlyName)
                && accessLevel == other.accessLevel && encryption == other.encryption && flags == other.flags
                && version == other.version && minSupportedVersion == other.minSupportedVersion
                && java.util.Objects.equals(appData, other.appData);
    }

    public void read(Protocol in) throws StreamException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Both id and type must match; a field with a known id but another type, e.g. id 3
            // sent as STRING, falls through to skip.
            if (field.id == 1 && field.type == TType.STRING) {
                sid = in.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                friendlyName = in.readString();
            } else if (field.id == 3 && field.type == TType.I32) {
                accessLevel = in.readI32();
            } else if (field.id == 4 && field.type == TType.I32) {
                encryption = in.readI32();
            } else if (field.id == 5 && field.type == TType.I32) {
                flags = in.readI32();
            } else if (field.id == 6 && field.type == TType.I16) {
                version = in.readI16();
            } else if (field.id == 7 && field.type == TType.I16) {
                minSupportedVersion = in.readI16();
            } else if (field.id == 8 && field.type == TType.STRING) {
                appData = in.readString();
            } else {
                // Consumes the value of a field this class does not read, so the next field starts
                // at the right place.
                ProtocolUtil.skip(in, field.type);
            }
            // Called for every field, skipped ones included, to keep the reader in step with the
            // writer.
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    public void write(Protocol out) throws StreamException {
        out.writeStructBegin();
        // A null sid, friendlyName or appData writes no field at all, so read leaves that field
        // unchanged.
        Device.writeString(out, SID, sid);
        Device.writeString(out, FRIENDLY_NAME, friendlyName);
        // Numeric fields are written even when zero and whatever isSet says.
        out.writeFieldBegin(ACCESS_LEVEL);
        out.writeI32(accessLevel);
        out.writeFieldEnd();
        out.writeFieldBegin(ENCRYPTION);
        out.writeI32(encryption);
        out.writeFieldEnd();
        out.writeFieldBegin(FLAGS);
        out.writeI32(flags);
        out.writeFieldEnd();
        out.writeFieldBegin(VERSION);
        out.writeI16(version);
        out.writeFieldEnd();
        out.writeFieldBegin(MIN_SUPPORTED_VERSION);
        out.writeI16(minSupportedVersion);
        out.writeFieldEnd();
        Device.writeString(out, APP_DATA, appData);
        // The stop field ends the loop in read.
        out.writeFieldStop();
        out.writeStructEnd();
    }

    @Override
    public String toString() {
        // minSupportedVersion and appData are left out of the text.
        return "ClientConfig(sid:" + sid + ", friendlyName:" + friendlyName + ", accessLevel:" + accessLevel
                + ", encryption:" + encryption + ", flags:" + flags + ", version:" + version + ")";
    }
}
