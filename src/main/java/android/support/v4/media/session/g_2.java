package android.support.v4.media.session;

/**
 * Static helpers: string
 * concatenation in two, three and four parts, appending a part and a separator, and a null check.
 */
public final class g_2 {
    private g_2() {
    }

    public static String B(String a, Object b) {
        return a + b;
    }

    public static String k(String a, Object b, String c) {
        return a + b + c;
    }

    public static String l(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String m(StringBuilder builder, String part, String separator) {
        return builder.append(part).append(separator).toString();
    }

    /** Throws NullPointerException for null. */
    public static void D(Object value) {
        value.getClass();
    }
}
