/*
 * Sends the library's error and warning reports to Android's Log under the tag CymeRen. Each
 * message is the source class name, a dash, then the method or description, with the exception or
 * throwable attached.
 */
package app.cymeren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.remote2.AppLogger;
import app.remote2.ErrorLogger;

public final class CymeRenLogger implements ErrorLogger {
    public static final String TAG = "CymeRen";
    public final boolean debuggable;

    public CymeRenLogger(Context context) {
        // FLAG_DEBUGGABLE is set in the application's flags for debuggable builds, and it is read
        // once when the logger is constructed.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void logError(final String sourceClassName, final String method, final Exception e) {
        Log.e(TAG, sourceClassName + " - " + method, e);
    }

    @Override
    public void logErrorThrowable(String sourceClassName, String method, Throwable t) {
        Log.e(TAG, sourceClassName + " - " + method, t);
    }

    @Override
    public void logWarning(final String sourceClassName, final String description, final Exception e) {
        Log.w(TAG, sourceClassName + " - " + description, e);
    }

    @Override
    public void logWarningThrowable(String sourceClassName, String description, Throwable t) {
        // Throwable warnings are written at debug level, and only when the app is debuggable or
        // AppLogger.debugLogsEnabled is set; every other method here always logs.
        if (debuggable || AppLogger.debugLogsEnabled) {
            Log.d(TAG, sourceClassName + " - " + description, t);
        }
    }
}
