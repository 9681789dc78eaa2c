/*
 * Declares an error and warning logging contract, with separate Exception and Throwable variants
 * of each, each taking a context and a message.
 */
package app.remote2;

public interface ErrorLogger {
    public void logError(String context, String message, Exception exception);

    public void logErrorThrowable(String context, String message, Throwable throwable);

    public void logWarning(String context, String message, Exception exception);

    public void logWarningThrowable(String context, String message, Throwable throwable);
}
