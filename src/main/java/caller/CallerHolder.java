package caller;

/** The connection whose call the current thread is answering, if any (set by the server around each call). */
public final class CallerHolder {
    public static final ThreadLocal<Object> currentCaller = new ThreadLocal<>();

    private CallerHolder() {
    }
}
