package androidx.appcompat.app;

/**
 * A holder of a flag and an object:
 * the jmdns explorer's manager holder (a: started, b: the JmdnsManager) and the registrar's state
 * holder (a: started, b: its announcement record, see current and update). Callers lock on the
 * holder around reads and writes.
 */
public final class StartedHolder {
    /** What the holder is for; callers only read a and b. */
    public final int kind;
    public boolean a;
    public Object b;

    public StartedHolder() {
        this(0);
    }

    public StartedHolder(int kind) {
        this.kind = kind;
    }

    /** The registrar's announcement record (b), made when first asked for. */
    public synchronized android.support.v4.media.session.AnnouncementRecord current() {
        if (!(b instanceof android.support.v4.media.session.AnnouncementRecord)) {
            b = new android.support.v4.media.session.AnnouncementRecord();
        }
        return (android.support.v4.media.session.AnnouncementRecord) b;
    }

    /**
     * Adds the services to the announcement record.
     * @return whether the record changed
     */
    public synchronized boolean update(java.util.List services) {
        android.support.v4.media.session.AnnouncementRecord record = current();
        if (!(record.services instanceof java.util.Map)) {
            record.services = new java.util.LinkedHashMap<String, Object>();
        }
        java.util.Map<String, Object> announced = (java.util.Map<String, Object>) record.services;
        boolean changed = false;
        for (Object service : services) {
            String sid = ((app.typeface.ClientConfig) service).sid;
            changed |= announced.put(sid, service) != service;
        }
        return changed;
    }
}
