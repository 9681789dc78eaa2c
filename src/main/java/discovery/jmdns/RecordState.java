package discovery.jmdns;

// Resolve state of an mdns record.
public enum RecordState {
    /**
     * Set once a record's resolve has run; parse starts a record as NEED_CONNECT.
     */
    COMPLETED,
    NEED_RESOLVE,
    NEED_CONNECT;
}
