package app.remote2;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The platform's log: one logger per tag, each line with an optional throwable. */
public final class AppLogger {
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
}
