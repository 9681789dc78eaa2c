package source;

/**
 * Type of ValueHolder.source; its callers need no members.
 */
public interface Source {
}
