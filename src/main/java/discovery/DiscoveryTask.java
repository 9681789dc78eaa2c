/*
 * Runs one of three jobs, chosen by mode. Mode 0 gets a client from the CallbackConnectionCache
 * through findCallbackClient and connectWithRetry, then asks the CallbackCall target to use it; on
 * failure it rebuilds the cached handle and tries again, up to three times. Mode 1 connects once,
 * holding the cache and handle locks, and passes the connection to a CallbackHandler. Mode 2, set
 * only by the second constructor, runs explorer searches on a RegistrarService and then finishes
 * the search. Failures go through logConnectFailure, then handleConnectFailure, and both pick
 * their behaviour by mode and exception type.
 */
package discovery;

import app.errors.WhisperException;
import app.remote2.AppLogger;
import app.remote2.CallbackHandler;
import app.remote2.ServiceHandle;
import app.remote2.CymeRenUtil;
import app.search.SearchSettings;
import app.typeface.DeviceCallback;
import logging.buffer.ServiceClient;
import java.util.ArrayList;
import java.util.List;
import logging.buffer.StreamException;
import net.renvanix.TransportException;

/**
 * Task that invokes a device callback over a cached connection, or runs explorer searches, depending on its mode.
 */
public final class DiscoveryTask implements Runnable {
    public final int mode; // 0=callback invoker, 1=async callback, 2=search handler
    /**
     * Used to rebuild handles and in failure reports.
     */
    public final DeviceCallback callback;
    /**
     * Untyped and cast per mode. In modes 0 and 1, context is a RegistrarCache and cache is a
     * CallbackConnectionCache; target is a CallbackCall in mode 0 and a CallbackHandler in mode 1.
     * In mode 2, context is a RegistrarService, cache is a SearchSettings and target is a list of
     * explorer ids.
     */
    public final Object context, target, cache;

    /**
     * Builds the task for the callback modes; the caller chooses the mode.
     */
    public DiscoveryTask(final androidx.appcompat.app.RegistrarCache context, final DeviceCallback callback, final Object target,
            final CallbackConnectionCache cache, final int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
        this.target = target;
        this.cache = cache;
    }

    /**
     * Tries connect up to three times, passing 2000 each time. For example, if the first two
     * attempts throw and the third succeeds, the third client is returned. After each failure the
     * current handle is closed and a fresh local ServiceHandle is used; the fresh handle is not
     * written back to the cache. After three failures it returns null, having already reported the
     * last exception.
     */
    public final ServiceClient connectWithRetry(final ServiceHandle handle) {
        ServiceClient client = null;
        final int callbackConnectRetries = 3;
        Exception callbackException = null;

        // The lock is on the handle that was passed in, not on its replacements, so callers
        // sharing the same handle are serialized for the whole retry loop.
        synchronized (handle) { // hold the callback connection here so that the other threads can reuse it
            int retry = 0;

            ServiceHandle chandle = handle;
            // Stops at the first non-null client or after the third failure.
            while (retry < callbackConnectRetries && client == null) {
                try {
                    AppLogger.info("CallbackConnectionCache",
                            "Create client for service discovery callback: Retry= " + retry, null);
                    client = (ServiceClient) chandle.connect(2000);
                } catch (StreamException exc) {
                    callbackException = exc;
                    logConnectFailure(exc, callback);
                    retry++;

                    // If above operation failed, create a new connection
                    chandle.close();
                    // Each replacement handle is built with a new ServiceClientFactory(5).
                    chandle = new ServiceHandle(callback, new androidx.work.ServiceClientFactory(5));
                }
            }

            // Handle failure condition
            if (client == null) { // check connection after retry
                // Only the last exception is reported, once, after all retries have failed.
                handleConnectFailure(callbackException);
            }
        }

        return client;
    }

    /**
     * Returns null while the cache is not ready. Otherwise it delegates to connectWithRetry on the
     * cached handle and holds the cache lock through the whole connect, so other tasks on the same
     * cache wait.
     */
    public final ServiceClient findCallbackClient() {
        // Synchronize on the cache since we may be trying to update it
        synchronized ((CallbackConnectionCache) cache) {
            boolean ready = false;

            // Java monitors are reentrant, so this inner lock on the same cache is taken at once
            // by the thread that already holds it.
            synchronized (((CallbackConnectionCache) cache)) {
                ready = ((CallbackConnectionCache) cache).ready;
            }

            if (!ready) {
                return null;
            }

            return connectWithRetry(((CallbackConnectionCache) cache).callbackClient);
        }
    }

    /**
     * Reports a failure's errorType to target: mode 0 calls b on a CallbackCall, other modes call
     * CallbackHandler.onCode. A WhisperException with type 1006, or another TransportException
     * with type 1, also calls context.X(callback). Other exceptions, and null, report nothing. A
     * StreamException from target is logged and swallowed.
     */
    public final void handleConnectFailure(final Exception err) {
        switch (mode) {
        case 0:
            // WhisperException is handled as a TransportException, so it is tested first; this
            // lets code 1006 decide before NOT_OPEN would be checked.
            if (err instanceof WhisperException) {
                final TransportException whisperErr = (WhisperException) err;
                if (whisperErr.errorType == 1006) {
                    ((androidx.appcompat.app.RegistrarCache) context).X(callback);
                }
                try {
                    ((androidx.appcompat.widget.CallbackCall) target).b(whisperErr.errorType);
                } catch (StreamException exc) {
                    AppLogger.warning("CallbackConnectionCache", "handler.connectFail() throw exception", exc);
                }
            } else if (err instanceof TransportException) {
                final TransportException transportErr = (TransportException) err;
                if (transportErr.errorType == TransportException.NOT_OPEN) {
                    ((androidx.appcompat.app.RegistrarCache) context).X(callback);
                }
                try {
                    ((androidx.appcompat.widget.CallbackCall) target).b(transportErr.errorType);
                } catch (StreamException exc) {
                    AppLogger.warning("CallbackConnectionCache", "handler.connectFail() throw exception", exc);
                }
            }
            break;
        case 1:
        default:
            // Every mode other than 0, including mode 2, reports through CallbackHandler.onCode.
            if (err instanceof WhisperException) {
                final TransportException whisperErr = (WhisperException) err;
                if (whisperErr.errorType == 1006) {
                    ((androidx.appcompat.app.RegistrarCache) context).X(callback);
                }
                try {
                    ((CallbackHandler) target).onCode(whisperErr.errorType);
                } catch (StreamException exc) {
                    AppLogger.warning("CallbackConnectionCache", "handler.connectFail() throw exception", exc);
                }
            } else if (err instanceof TransportException) {
                final TransportException transportErr = (TransportException) err;
                if (transportErr.errorType == TransportException.NOT_OPEN) {
                    ((androidx.appcompat.app.RegistrarCache) context).X(callback);
                }
                try {
                    ((CallbackHandler) target).onCode(transportErr.errorType);
                } catch (StreamException exc) {
                    AppLogger.warning("CallbackConnectionCache", "handler.connectFail() throw exception", exc);
                }
            }
            break;
        }
    }

    /**
     * Only logs and never rethrows. Both mode branches write the same messages: a WhisperException
     * logs its code, a TransportException its errorType, and any other exception is passed to the
     * logger whole. WhisperException is tested first because it is the subtype.
     */
    public final void logConnectFailure(final Exception err, final DeviceCallback client) {
        switch (mode) {
        case 0:
            if (err instanceof WhisperException) {
                AppLogger.warning("CallbackConnectionCache",
                        "Exception (WPTException), when attempting to connect to callback:" +
                                CymeRenUtil.deviceCallbackToString(client) + ", reason=" +
                                ((WhisperException) err).code + ", message=" + err.getMessage(), null);
            } else if (err instanceof TransportException) {
                AppLogger.warning("CallbackConnectionCache",
                        "Exception (TTransportException), when attempting to connect to callback:" +
                                CymeRenUtil.deviceCallbackToString(client) + ", reason=" +
                                ((TransportException) err).errorType + ", message=" + err.getMessage(), null);
            } else {
                AppLogger.warning("CallbackConnectionCache",
                        "Failed to connect to callback: " + CymeRenUtil.deviceCallbackToString(client), err);
            }
            break;
        case 1:
        default:
            if (err instanceof WhisperException) {
                AppLogger.warning("CallbackConnectionCache",
                        "Exception (WPTException), when attempting to connect to callback:" +
                                CymeRenUtil.deviceCallbackToString(client) + ", reason=" +
                                ((WhisperException) err).code + ", message=" + err.getMessage(), null);
            } else if (err instanceof TransportException) {
                AppLogger.warning("CallbackConnectionCache",
                        "Exception (TTransportException), when attempting to connect to callback:" +
                                CymeRenUtil.deviceCallbackToString(client) + ", reason=" +
                                ((TransportException) err).errorType + ", message=" + err.getMessage(), null);
            } else {
                AppLogger.warning("CallbackConnectionCache",
                        "Failed to connect to callback: " + CymeRenUtil.deviceCallbackToString(client), err);
            }
            break;
        }
    }

    @Override
    public final void run() {
        ServiceClient client = null;
        switch (mode) {
        case 0:
            // Null when the cache is not ready, or after three failed connects that
            // connectWithRetry has already reported; either way mode 0 does nothing more.
            client = findCallbackClient();
            if (client != null) {
                final int maxRetry = 3;
                int retry = 0;
                Exception lastErr = null;
                boolean notifySuccess = false;

                ServiceClient cclient = client;
                // Up to three invocations, ending early on success or when a renewed client comes
                // back null. Example: the first c throws, the handle is rebuilt and reconnected,
                // the second c returns true, and the loop exits with no failure report.
                while (retry < maxRetry && cclient != null && !notifySuccess) {
                    // Synchronize so only one call client transaction happens at a time
                    try {
                        // Locking the client object allows one transaction at a time on a shared
                        // connection.
                        synchronized (cclient) {
                            // Success is c's boolean result, so a false return with no exception
                            // also leads to another try. If all three return false, lastErr is
                            // null and handleConnectFailure reports nothing.
                            notifySuccess = ((androidx.appcompat.widget.CallbackCall) target).c(cclient);
                            AppLogger.info("CallbackConnectionCache", "Service discovery callback invokes successfully",
                                    null);
                        }
                    } catch (Exception exc) {
                        // Any exception from c, not only a StreamException, leads to renewing the
                        // cached handle.
                        lastErr = exc;
                        logConnectFailure(lastErr, callback);
                        // If above operation failed, create a new connection
                        ((CallbackConnectionCache) cache).callbackClient.close();
                        ((CallbackConnectionCache) cache).callbackClient = new ServiceHandle(callback, new androidx.work.ServiceClientFactory(5));
                        // renew the connection before next try
                        cclient = findCallbackClient();
                    }
                    // Counts every pass, whether it succeeded, returned false or threw.
                    retry++;
                }

                // Handle failure condition
                if (!notifySuccess) {
                    // Reports the most recent exception, even when a later attempt returned false
                    // without throwing.
                    handleConnectFailure(lastErr);
                }
            }
            break;
        // Mode 1 makes a single attempt, with no retry.
        case 1:
            Object connection = null;
            synchronized ((CallbackConnectionCache) cache) {
                boolean ready = false;
                synchronized (((CallbackConnectionCache) cache)) {
                    ready = ((CallbackConnectionCache) cache).ready;
                }
                if (ready) {
                    synchronized (((CallbackConnectionCache) cache).callbackClient) { // hold the callback connection
                                                                                      // here so that the other threads
                                                                                      // can reuse it
                        try {
                            // A null result leaves connection null, so the handler is then skipped
                            // without a failure report.
                            connection = ((CallbackConnectionCache) cache).callbackClient.connect(2000);
                        } catch (StreamException exc) {
                            // A connect failure is logged, reported through onCode and closes the
                            // cached handle; the handler's onResult is not called.
                            logConnectFailure(exc, callback);
                            handleConnectFailure(exc);
                            ((CallbackConnectionCache) cache).callbackClient.close();
                        }
                    }
                }
            }
            // onResult runs outside the cache lock and holds only the connection's monitor, so
            // other tasks can use the cache while the handler works.
            if (connection != null) {
                try {
                    synchronized (connection) {
                        ((CallbackHandler) target).onResult(connection);
                    }
                } catch (Exception exc) {
                    // An exception from the handler is reported the same way as a connect failure,
                    // but the handle is not closed.
                    logConnectFailure(exc, callback);
                    handleConnectFailure(exc);
                }
            }
            break;
        // Reached in mode 2 and for any unrecognised mode.
        default:
            // An empty explorer list skips searchAll, but results are still applied and the search
            // is still finished.
            final boolean responseEmpty = ((List) target).isEmpty();
            final SearchSettings settings = (SearchSettings) cache;
            try {
                if (!responseEmpty) {
                    AppLogger.info("EndpointDiscoveryService",
                            String.format("turn on timed active transport searches, same account: %b, explorers: %s",
                                    settings.sameAccount, target), null);
                    ((RegistrarService) context).serviceDiscovery
                            .searchAll((String) null, (List<String>) target, settings.sameAccount);
                }
                RegistrarService.applySearchResults((RegistrarService) context, callback, settings, (List<String>) target);
                // Runs only if nothing before it threw. A StreamException from searchAll or
                // applySearchResults skips finishSearch and is only logged.
                RegistrarService.finishSearch((RegistrarService) context);
            } catch (StreamException ex) {
                AppLogger.warning("EndpointDiscoveryService", "Exception in making specific searches", ex);
            }
            break;
        }
    }

    /**
     * The only constructor that sets mode 2; target holds the explorer ids to search.
     */
    public DiscoveryTask(final RegistrarService context, final DeviceCallback callback, final SearchSettings cache,
            final ArrayList target) {
        this.mode = 2;
        this.context = context;
        this.target = target;
        this.cache = cache;
        this.callback = callback;
    }
}
