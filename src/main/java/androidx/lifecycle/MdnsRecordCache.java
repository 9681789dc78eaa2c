package androidx.lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import discovery.jmdns.MdnsRecord;

/**
 * The mDNS record cache: records by full
 * service name. Callers lock the cache before a record, and so do these methods.
 */
public final class MdnsRecordCache {
    /** Records by service name. */
    public final Map<String, MdnsRecord> a = new HashMap<>();

    public MdnsRecordCache(int capacityHint) {
    }

    /** The record stored under the service name, or null. */
    public synchronized MdnsRecord c(String name) {
        return a.get(name);
    }

    /** The record for the same service of the same device, or null. */
    public synchronized MdnsRecord d(String sid, String uuid) {
        for (MdnsRecord record : a.values()) {
            synchronized (record) {
                if (record.sid != null && record.sid.equals(sid) && record.uuid != null && record.uuid.equals(uuid)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Puts the new record in place of the old one. */
    public synchronized void g(MdnsRecord old, MdnsRecord record) {
        synchronized (old) {
            a.remove(old.name);
        }
        synchronized (record) {
            a.put(record.name, record);
        }
    }

    /** Drops the records of one device. */
    public synchronized void e(String uuid) {
        for (Iterator<MdnsRecord> i = a.values().iterator(); i.hasNext();) {
            MdnsRecord record = i.next();
            synchronized (record) {
                if (uuid.equals(record.uuid)) {
                    i.remove();
                }
            }
        }
    }

    /** Drops every record. */
    public synchronized void b() {
        a.clear();
    }
}
