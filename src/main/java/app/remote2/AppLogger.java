package app.remote2;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The platform's log: one logger per tag, each line with an optional throwable. */
public final class AppLogger {
    /** Debug lines are kept for release builds too while this is on. */
    public static volatile boolean debugLogsEnabled;

    private AppLogger() {
    }

    private static void log(Level level, String tag, String message, Throwable thrown) {
        Logger.getLogger(tag).log(level, message, thrown);
    }

    public static void debug(String tag, String message, Throwable thrown) {
        log(Level.FINE, tag, message, thrown);
    }

    public static void info(String tag, String message, Throwable thrown) {
        log(Level.INFO, tag, message, thrown);
    }

    public static void warning(String tag, String message, Throwable thrown) {
        log(Level.WARNING, tag, message, thrown);
    }

    public static void error(String tag, String message, Throwable thrown) {
        log(Level.SEVERE, tag, message, thrown);
    }

    /** Records one metric sample: a counter step or a timer event, under its name. */
    public static void metric(String name, MetricOperation operation, double value) {
        log(Level.FINE, "Metrics", name + " " + operation + " " + value, null);
    }

    /** Writes out what the log handlers hold. */
    public static void flush() {
        for (java.util.logging.Handler handler : Logger.getLogger("").getHandlers()) {
            handler.flush();
        }
    }

    /** Marks a point after which the lines written so far are out. */
    public static void checkpoint() {
        flush();
    }
}
