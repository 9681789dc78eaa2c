package app.holder;

/**
 * Type of ValueHolder; its callers need no members.
 */
public interface ValueSource {
}
