package app.callbacks;

/**
 * The callback a ServiceListener is handed; it has no members.
 */
public interface ServiceCallback {
}
