/*
 * Declares only a singleton instance; the class has no other members.
 */
package app.tv;

public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();
}
