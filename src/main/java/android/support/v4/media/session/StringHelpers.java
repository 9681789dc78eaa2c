package android.support.v4.media.session;

/**
 * Static helpers: string
 * concatenation in two, three and four parts, appending a part and a separator, and a null check.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String appendWithSeparator(StringBuilder builder, String part, String separator) {
        return builder.append(part).append(separator).toString();
    }

    /** Throws NullPointerException for null. */
    public static void checkNotNull(Object value) {
        value.getClass();
    }
}
