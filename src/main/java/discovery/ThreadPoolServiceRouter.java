/*
 * Accepts connections on a server transport and hands each one to TaskRunner as a DispatchTask.
 * serve needs a transport set and the router not stopped; it listens, then loops on accept until
 * the shared stopped flag is set or accept reports the transport closed. stop sets the flag only
 * once, through compareAndSet, and closes the server transport. setServerTransport replaces the
 * transport only when none is set or the router is stopped. buildTag and connectionIdSuffix turn
 * an accepted channel into metric names and thread names.
 */
package discovery;

import android.support.v4.media.session.StringHelpers;
import app.dispatch.DispatchTask;
import app.errors.WhisperException;
import app.remote2.AppLogger;
import app.remote2.MetricOperation;
import app.remote2.TaskRunner;
import app.remote2.WorkerPool;
import app.remote2.CymeRenUtil;
import server.ServerTransportBase;
import app.transport.CymeRenServerTransport;
import app.transport.CymeRenTransport;
import app.util.CompatUtils;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 *
 * A simple service router. This class expects a {@link CymeRenServerTransport} to be supplied. Once
 * {@link ThreadPoolServiceRouter#serve()} is called, the router continuously accepts connections as long as the stop
 * method is not invoked and dispatches each accepted client through the {@link TaskRunner}.
 *
 */
public final class ThreadPoolServiceRouter {
    /**
     * Thirty seconds, held as 30000 milliseconds.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    /**
     * Replaced in the constructor by a prefix that includes the channel name.
     */
    public String logTag;
    /**
     * Shared by the serve loop and stop. Nothing in this class resets it, so once stopped the
     * router's serve always throws.
     */
    public final AtomicBoolean stopped;
    public final boolean secure;
    public final WorkerPool connectionPool;
    public final RegistrarService registrar;
    /**
     * May be null. When non-null it can be replaced through setServerTransport only while stopped.
     */
    public ServerTransportBase serverTransport;
    public final String channelName;

    /**
     * Builds a metric name as prefix + title + "_" + channel name. A null transport gives null,
     * and a non-CymeRen transport gives only its simple class name, without the prefix. For a
     * callback name not starting with "cb_", the title is the text after the last underscore, e.g.
     * "a_b_c" gives "c". In every other callback case the title stays null and is concatenated as
     * "null".
     */
    public static String buildTag(final String s, final TransportChannel transport) {
        String title = null;
        if (transport == null) {
            return null;
        }
        if (!(transport instanceof CymeRenTransport)) {
            return transport.getClass().getSimpleName();
        }
        final CymeRenTransport whisperTransport = (CymeRenTransport) transport;
        final String channelName = whisperTransport.channelName;
        final String name = whisperTransport.service.sid;
        if (!CymeRenUtil.isCallbackName(name)) {
            title = name;
        } else if (CompatUtils.isNullOrEmpty(name) || !name.startsWith("cb_")) {
            final int lastIndex = name.lastIndexOf("_");
            if (lastIndex > 0) {
                title = name.substring(lastIndex + 1);
            }
        }
        return s + title + "_" + channelName;
    }

    /**
     * For example, a CymeRen transport with connectionId 7 gives "_ConnId=7"; any other transport,
     * or null, gives "_ConnId=?".
     */
    public static String connectionIdSuffix(final TransportChannel transport) {
        if (transport instanceof CymeRenTransport) {
            return "_ConnId=" + ((CymeRenTransport) transport).connectionId;
        }
        return "_ConnId=?";
    }

    public final void serve() throws TransportException, java.io.IOException {
        final boolean secure = this.secure;
        final String channelName = this.channelName;
        final String logTag = this.logTag;
        final AtomicBoolean stopped = this.stopped;
        // Checks the preconditions first. Any existing transport is closed before the throw, so a
        // refused start does not leave it open.
        if (stopped.get() || serverTransport == null) {
            closeServerTransport();
            throw new IllegalStateException("Fail to serve the thread pool, stopped=" + stopped.get()
                    + ", serverTransport=" + serverTransport);
        }
        try {
            AppLogger.debug(logTag, "Starting to listen on :" + channelName + ": isSecure :" + secure, null);
            // A listen failure closes the transport and is rethrown, wrapped with the original as
            // its cause.
            this.serverTransport.listen();
        } catch (TransportException ex6) {
            closeServerTransport();
            throw new TransportException("Error occurred during listening", ex6);
        }
        AppLogger.flush();
        try {
            // The flag is checked before each accept; a stop during a blocking accept is caught by
            // the check after it returns.
            while (!stopped.get()) {
                TransportChannel accept;
                try {
                    accept = this.serverTransport.accept();
                    AppLogger.debug(logTag, "Accepted connection on :" + channelName + ": isSecure :" + secure + ": client :" + accept, null);
                }
                catch (WhisperException ex3) {
                    AppLogger.metric("ROUTER_WPTE_ERROR_CODE_" + ex3.code + "_" + channelName, MetricOperation.COUNTER, 1.0);
                    AppLogger.debug(logTag, "Incoming connection exception. Code: " + ex3.code + " in " + channelName + ": is secure? " + secure, null);
                    // Both paths continue the loop. Code 699 is only logged at info instead of as
                    // an error.
                    if (ex3.code == 699) {
                        AppLogger.info(logTag, "Remote side closed prematurely. Ignoring exception.", null);
                        continue;
                    }
                    AppLogger.error(logTag, "Incoming connection failed: ", ex3);
                    continue;
                }
                catch (TransportException ex4) {
                    AppLogger.metric("ROUTER_TTE_ERROR_CODE_" + ex4.errorType + "_" + channelName, MetricOperation.COUNTER, 1.0);
                    AppLogger.debug(logTag, "Incoming connection failed during accept :" + ex4.errorType, ex4);
                    // Only a closed server transport escapes the loop. Every other accept error is
                    // counted and skipped.
                    if (ex4.errorType == TransportException.SERVER_TRANSPORT_CLOSED) {
                        AppLogger.debug(logTag, "Server Socket exception. Exiting accept()", null);
                        throw ex4;
                    }
                    continue;
                }
                // If stop came during accept, the new channel is closed here and serve returns
                // normally instead of dispatching.
                if (stopped.get()) {
                    if (accept.isOpen()) {
                        accept.close();
                    }
                    return;
                }
                String setupTimerTag = null;
                try {
                    // The setup timer starts before dispatch and is removed again below if the
                    // task is rejected.
                    setupTimerTag = buildTag("SERVER_CONNECTION_SETUP_TIME_", accept);
                    AppLogger.metric(setupTimerTag, MetricOperation.START_TIMER, 0.0);
                    AppLogger.metric(buildTag("ROUTER_ACCEPT_", accept), MetricOperation.COUNTER, 1.0);
                    final DispatchTask task = new DispatchTask(this, accept);
                    // The thread is named after the router's tag plus the connection id. The
                    // continue skips the rejection cleanup below.
                    TaskRunner.execute(logTag + connectionIdSuffix(accept), task);
                    continue;
                }
                catch (RejectedExecutionException ex5) {
                    // Removing the timer keeps a rejected connection from leaving a running setup
                    // timer.
                    AppLogger.metric(setupTimerTag, MetricOperation.REMOVE_TIMER, 0.0);
                    AppLogger.warning(logTag, "Execution Rejected, this should not be possible if shutdowns are called correctly", ex5);
                }
                // Reached only after a rejection: status 504 is recorded on CymeRen transports
                // and the transport is closed here, since no task owns it.
                if (accept instanceof CymeRenTransport) {
                    ((CymeRenTransport) accept).responseCode = 504;
                }
                // Closes the channel only if it is still open.
                if (accept.isOpen()) {
                    accept.close();
                }
            }
        } catch (Exception ex) {
            // Every exception, including a closed server transport, is logged and rethrown; this
            // handler does not close the transport.
            AppLogger.error(logTag, "Exception while Serving...", ex);
            throw ex;
        }
    }

    /**
     * Refuses while a transport is set and the router is running. Since stopped never resets, a
     * transport set after stop belongs to a router whose serve will refuse to run.
     */
    public final void setServerTransport(final CymeRenServerTransport serverTransport) {
        if (this.serverTransport != null && !this.stopped.get()) {
            throw new IllegalStateException("Cannot reset an active server transport for channel :" + this.channelName + ". is secure? :" + this.secure);
        }
        this.serverTransport = serverTransport;
    }

    public final void stop() {
        // Only the first caller sees true and closes the transport; later calls only log.
        final boolean stoppedNow = this.stopped.compareAndSet(false, true);
        final boolean secure = this.secure;
        final String logTag = this.logTag;
        if (stoppedNow) {
            AppLogger.info(logTag, "stop(), secure=" + secure, null);
            closeServerTransport();
        } else {
            AppLogger.info(logTag, "stop(), server socket already closed, secure=" + secure, null);
        }
    }

    public final void closeServerTransport() {
        // The null check uses this snapshot, so a null transport is only logged, not closed.
        final ServerTransportBase serverTransport = this.serverTransport;
        final boolean secure = this.secure;
        final String channelName = this.channelName;
        final String logTag = this.logTag;
        if (serverTransport != null) {
            AppLogger.info(logTag, "Server socket stopping :" + channelName + ": is secure? :" + secure, null);
            this.serverTransport.close();
        } else {
            AppLogger.info(logTag, "Server socket null when stopping :" + channelName + ": is secure? :" + secure, null);
        }
    }

    public ThreadPoolServiceRouter(final CymeRenServerTransport serverTransport,
                                   final RegistrarService registrar, final boolean secure,
                                   final WorkerPool connectionPool, final String channelName) {
        // This value is overwritten a few lines below.
        this.logTag = "TThreadPoolServiceRouter";
        this.stopped = new AtomicBoolean();
        String s2;
        // The tag holds the upper-cased channel name, or "null" when no channel name is given.
        if (channelName == null) {
            s2 = "null";
        }
        else {
            s2 = channelName.toUpperCase();
        }
        this.logTag = StringHelpers.concat("TThreadPoolServiceRouter: ", s2, ": ");
        this.secure = secure;
        this.connectionPool = connectionPool;
        this.registrar = registrar;
        this.serverTransport = serverTransport;
        this.channelName = channelName;
    }
}
