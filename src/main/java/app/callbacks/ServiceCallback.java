package app.callbacks;

/**
 * The callback a ServiceListener is handed; the tree gives it no members.
 */
public interface ServiceCallback {
}
