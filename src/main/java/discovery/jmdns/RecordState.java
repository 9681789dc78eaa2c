package discovery.jmdns;

// Resolve state of an mdns record.
public enum RecordState {
    /**
     * parse always sets COMPLETED; resolved-event records are switched to NEED_CONNECT.
     */
    COMPLETED,
    NEED_RESOLVE,
    NEED_CONNECT;
}
