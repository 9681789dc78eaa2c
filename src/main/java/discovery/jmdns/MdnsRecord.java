package discovery.jmdns;

import app.mdns.MdnsUtil;
import app.remote2.AppLogger;
import app.util.CompatUtils;

/**
 * Mdns record parsed from a service name of the form sid:uuid:hash:sequence.
 */
public final class MdnsRecord {
    // Delimiter of the fields in a full mdns service name
    public static final String DELIMITER = ":";
    // full service name, used as the key in the record cache.
    public String name;
    public String uuid;
    public String hash;
    // resolve meta info
    public boolean completed;
    public RecordState state;

    public int sequence;
    public String sid;

    // parse mdns service name to mdns record.
    public static MdnsRecord parse(String serviceName) {
        // validate serviceName.
        if (CompatUtils.isNullOrEmpty(serviceName)) {
            // Null or empty input throws, while a malformed but non-empty name returns null, so
            // callers must handle both outcomes.
            throw new IllegalArgumentException("Invalid avahi service name=" + serviceName);
        }
        // service name follows the specifications which are delimited with ':' and
        // len of array should be four, only the last string should be integer,
        // else fail.
        String[] fields = serviceName.split(DELIMITER);
        // split drops trailing empty strings, so "a:b:c:" yields three fields and is rejected, as
        // is any fifth field; "s:u:h:42" gives sequence 42.
        if (null == fields || fields.length != 4) {
            return null;
        }
        final String versionStr = fields[3];
        final int version;
        try {
            version = Integer.parseInt(versionStr);
        } catch (NumberFormatException e) {
            AppLogger.error("AndroidMdnsRecord", "Fail to parse version str=" + versionStr, null);
            return null;
        }
        final String sid = fields[0];
        final String uuid = fields[1];
        final String hash = fields[2];
        // validate the field contents
        if (CompatUtils.isNullOrEmpty(sid)
            || CompatUtils.isNullOrEmpty(uuid)
            || CompatUtils.isNullOrEmpty(hash)
            || version >= MdnsUtil.MAX_SEQUENCE_COUNT
            || version < MdnsUtil.MIN_SEQUENCE) {
            // The sequence must lie in 0..999999, so "1000000" and "-1" are both rejected.
            return null;
        }
        // create mdns record.
        final MdnsRecord record = new MdnsRecord();
        // A new record is not resolved yet: it needs a connection, and completed stays false.
        record.state = RecordState.NEED_CONNECT;
        record.sid = sid;
        record.uuid = uuid;
        record.hash = hash;
        record.sequence = version;
        record.name = serviceName;
        return record;
    }

    @Override
    public synchronized String toString() {
        return "avahi service name=" + name + " sid=" + sid + " uuid=" + uuid + " hash=" + hash +
                " sequence=" + sequence + " completed=" + completed;
    }
}
