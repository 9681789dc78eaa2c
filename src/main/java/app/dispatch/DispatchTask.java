/*
 * Runs one of many kinds of deferred work on whatever thread executes it. kind chooses the branch
 * in run(), and each branch casts the three Object fields owner, arg and payload to the types it
 * needs. Most kinds wrap one library call: delivering a font, feeding a Consumer, computing a
 * Callable and posting its result back through a Handler as a kind 1 task, completing WorkManager
 * futures, resolving or starting mDNS discovery, adding device services, or animating an app bar
 * fling. Kind 11 routes an incoming server connection. It checks the requested service with
 * resolveService, gets the target through findCallback or awaitService, then bridges both
 * directions with forwardTransport on the router's pool, closing the transports it holds if any
 * step fails.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.appcompat.app.RegistrarCache;
import androidx.appcompat.app.StartedHolder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MdnsRecordCache;
import androidx.work.impl.WorkDatabase;
import androidx.work.ListenableWorker;
import androidx.work.Logger;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceRegistry;
import app.typeface.DeviceServices;
import app.typeface.ServiceFlag;

import app.remote2.AppLogger;
import app.remote2.MetricOperation;
import app.remote2.WorkerPool;
import app.remote2.CymeRenUtil;

import app.transport.CymeRenTransport;

import androidx.core.util.Consumer;

import discovery.DeviceManagerService;
import discovery.DeviceDiscoveryManager;
import discovery.DeviceStore;
import discovery.RegistrarService;
import discovery.SearchListener;
import discovery.ServiceEntry;
import discovery.ThreadPoolServiceRouter;

import discovery.jmdns.JmdnsManager;
import discovery.jmdns.JmdnsServiceListener;
import discovery.jmdns.JmdnsServiceManager;

import logging.buffer.StreamException;

import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

import bridge.ForwardTask;

import server.ThreadPoolFullException;


import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.android.material.badge.BadgeDrawable;
import java.util.concurrent.Future;
import javax.jmdns.ServiceEvent;
import javax.jmdns.JmDNS;

/**
 * Runnable whose work is selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 12 have their own case, and every other value falls
     * through to the badge update in default.
     */
    public final int kind;
    /**
     * owner, arg and payload have no fixed meaning; each kind casts them to its own types, so a
     * task built with a kind that does not match its values fails with a ClassCastException when
     * run.
     */
    public final Object owner;
    public final Object arg;
    public Object payload;

    /**
     * Takes owner first and payload third; kind 2 in run() uses this overload to build its kind 1
     * follow-up task.
     */
    public DispatchTask(Object owner, Object arg, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Puts arg first and owner third, the reverse of the other four-argument constructor; Java
     * picks this overload whenever the second argument is statically a String, so callers must
     * order their values to match whichever signature is chosen.
     */
    public DispatchTask(Object arg, String payload, Object owner, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Used for kind 11, which routes one incoming server connection. payload is the router, whose
     * metrics the routing checks for, and arg holds the client transport.
     */
    public DispatchTask(ThreadPoolServiceRouter dst, TransportChannel client) {
        this.kind = 11;
        this.owner = dst;
        // owner and payload hold the same router, so the checkNotNull calls on payload in kind 11
        // see the same object that every owner cast reads.
        this.payload = dst;
        this.arg = client;
    }

    /**
     * Delivers the Typeface in payload to the font callback in arg; when the callback is null,
     * nothing is notified.
     */
    private void applyTypeface() {
        ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) this.arg;
        Typeface typeface = (Typeface) this.payload;
        if (callback != null) {
            callback.onFontRetrieved(typeface);
        }
    }

    /**
     * Reads the Boolean from the future in owner and reports it, together with the String in
     * payload, to the ExecutionListener in arg.
     */
    private void notifyCallback() {
        // Starts as true, so an interrupted or failed get still reports true to the listener.
        boolean z = true;
        try {
            z = (Boolean) ((Future) this.owner).get();
        } catch (InterruptedException | ExecutionException ignored) {
        }
        ((ExecutionListener) this.arg).onExecuted((String) this.payload, z);
    }

    /**
     * Waits for the future in arg before starting the worker in owner, then makes payload follow
     * the worker's own future. Any Throwable, including a failure of the awaited future, completes
     * payload exceptionally instead.
     */
    private void startWork() {
        try {
            ((Future) this.arg).get();
            Logger.get().debug(Logger.tagWithPrefix("WorkerWrapper"), "Starting work for " + this.owner.getClass().getName());
            ListenableWorker dst = ((ListenableWorker) this.owner);
            ((SettableFuture) this.payload).setFuture(dst.startWork());
        } catch (Throwable error) {
            ((SettableFuture) this.payload).setException(error);
        }
    }

    /**
     * Copies the worker's outcome from the future in arg into the SettableFuture in owner, using
     * the String in payload only in log messages.
     */
    private void handleResult() {
        SettableFuture dst = ((SettableFuture) this.owner);
        Future result = (Future) this.arg;
        try {
            ListenableWorker.Result state = (ListenableWorker.Result) result.get();
            // A null state is only logged; the finally below completes dst as a failure.
            if (state == null) {
                Logger.get().error(Logger.tagWithPrefix("WorkerWrapper"), this.payload + " returned a null result. Treating it as a failure.");
            } else {
                Logger.get().debug(Logger.tagWithPrefix("WorkerWrapper"), String.format("%s returned a %s result.", this.payload, state));
                // On success this set wins, because a SettableFuture that already holds a value
                // ignores the failure set in finally.
                dst.set(state);
            }
        } catch (CancellationException e) {
            // Cancellation, like the exceptions below, is only logged; the finally then completes
            // dst with Result.failure().
            Logger.get().info(Logger.tagWithPrefix("WorkerWrapper"), ((String) this.payload) + " was cancelled", e);
        } catch (InterruptedException | ExecutionException e) {
            Logger.get().error(Logger.tagWithPrefix("WorkerWrapper"), ((String) this.payload) + " failed because it threw an exception/error", e);
        } finally {
            dst.set(ListenableWorker.Result.failure());
        }
    }

    private void updateRegistry() {
        // Looks up the WorkSpec whose id is the String in payload, using the WorkDatabase held in
        // arg.
        WorkSpec record = ((WorkDatabase) this.arg).workSpecDao().getWorkSpec((String) this.payload);
        // Only a spec with constraints is tracked, handed to the tracker under its lock.
        if (record != null && record.hasConstraints()) {
            synchronized (this.owner) {
                ((WorkConstraintsTracker) this.owner).replace(Collections.singletonList(record));
            }
        }
    }

    /**
     * Create a bridge between the external transport and internal one
     *
     * @param external requesting transport
     * @param internal transport
     * @param associatedTransport Associated transport object if one exists
     * @throws IOException on I/O error
     * @throws TransportException when failed to forward transport
     */
    public final void forwardTransport(
            CymeRenTransport external, TransportChannel internal, TransportChannel associatedTransport)
            throws IOException, TransportException {
        // Headers are copied before open() is called, so the internal side is opened already
        // carrying the caller's identity and connection settings.
        boolean cymeRenInternal = internal instanceof CymeRenTransport;
        // If internal transport is a WhisperLinkTransport with the authentication feature, copy headers from
        // external so the client can communicate over it.
        if (cymeRenInternal) {
            CymeRenTransport dst = (CymeRenTransport) internal;
            if (dst.authenticationFeature) {
                Device source = external.device;
                String uuid = source.uuid;
                // The registrar's internal channel starts with no device of its own.
                Device target = dst.device != null ? dst.device : (dst.device = new Device());
                target.uuid = uuid;
                target.friendlyName = source.friendlyName;
                target.setRoutes(source.routes);
                target.details = source.details;
                dst.callerId = external.callerId;
                dst.service = external.service;
                dst.sourceUuid = external.sourceUuid;
                dst.sourceName = external.sourceName;
                // Drops any cached headers while the header fields are replaced.
                dst.cachedHeaders = null;
                dst.connectionId = external.connectionId;
                dst.version = external.version;
                dst.encoding = external.encoding;
                dst.route = external.route;
                dst.requestFlags = external.requestFlags;
                dst.timeout = external.timeout;
                dst.priority = external.priority;
                dst.compression = external.compression;
                dst.keepAlive = external.keepAlive;
                dst.appConnectionInfo = external.appConnectionInfo;
                dst.directConnection = external.directConnection;
                AppLogger.debug("TCymeRenTransport",
                        "isAuthenticationFeatureTransport - transport:" + dst.innerTransport, null);
            } else {
                AppLogger.error("TCymeRenTransport",
                        "Attempting to change header values incorrectly.", null);
            }
        }
        // Opens the internal side before any ForwardTask is queued, so both directions start on an
        // open channel; if open throws, nothing is bridged.
        internal.open();

        // For a direct connection, the internal side's appConnectionInfo is returned to the caller
        // in a response header; the header map is created with capacity 1 on first use.
        if (internal instanceof CymeRenTransport && external.directConnection) {
            CymeRenTransport dst = (CymeRenTransport) internal;
            String bearerTokenB64 = dst.appConnectionInfo;
            if (external.responseHeaders == null) {
                external.responseHeaders = new HashMap<>(1);
            }
            String bearerTokenHeaderName =
                    "x-amzn-app-conn-info";
            external.responseHeaders.put(bearerTokenHeaderName, bearerTokenB64);
        }

        // Each direction runs as its own pool task named by direction and connection id, for
        // example Ext-Svc:7 and Svc-Ext:7 for connection 7. The associated pair is opened and
        // forwarded only from external to service, and only when both sides have one.
        try {
            // Execute a thread which will forward the payload from external (requesting app) to internal (service)
            ((ThreadPoolServiceRouter) this.owner).connectionPool.runTask(
                    "Ext-Svc:" + external.connectionId,
                    new ForwardTask(external, internal,
                            "External->Service Connection Id: " + external.connectionId));
            // Execute another thread which will forward the payload from internal to external
            ((ThreadPoolServiceRouter) this.owner).connectionPool.runTask(
                    "Svc-Ext:" + external.connectionId,
                    new ForwardTask(internal, external,
                            "Service->External Connection Id: " + external.connectionId));
            // Execute another thread which will forward the payload from the external associated transport
            // to the service's associated transport
            if (associatedTransport != null && external.associatedTransport != null) {
                associatedTransport.open();
                ((ThreadPoolServiceRouter) this.owner).connectionPool.runTask(
                        "Assoc-Svc:" + external.connectionId,
                        new ForwardTask(external.associatedTransport, associatedTransport,
                                "External(Associated)->Service"));
            }
        } catch (RejectedExecutionException e) {
            // A full pool becomes a ThreadPoolFullException with code 1001; kind 11 maps every
            // code other than 1002 to response 500.
            AppLogger.error(((ThreadPoolServiceRouter) this.owner).logTag,
                    "Transport bridge thread pool full. Connection Id: " + external.connectionId
                            +
                            " Cannot execute connection :" + e.getMessage(), null);
            throw new ThreadPoolFullException(1001);
        }
    }

    /**
     * Find the callback associated with a connection request
     *
     * @param external client connection
     * @param sid callback sid
     * @param serviceFlags service flags
     * @return callback transport object
     * @throws TransportException when callback fails
     */
    public final TransportChannel findCallback(CymeRenTransport external, String sid, int serviceFlags)
            throws TransportException {
        TransportChannel cb = ((ThreadPoolServiceRouter) this.owner).registrar.getInternalTransport(sid);
        // A null transport means no callback is registered under sid; its registration is removed
        // and the caller gets 404.
        if (cb == null) {
            ((ThreadPoolServiceRouter) this.owner).registrar.removeServiceCallback(sid);
            external.responseCode = 404;
            throw new TransportException(
                    android.support.v4.media.session.StringHelpers.concat("No running callback found for connection, sid=", sid));
        } else {
            return cb;
        }
    }

    /**
     * Start service and wait
     *
     * @param external client connection
     * @param sid service sid
     * @param serviceFlags service flags
     * @return bridged transport
     * @throws InterruptedException when interrupted while waiting for the service to launch
     * @throws TransportException when service fails to start
     */
    public final TransportChannel awaitService(CymeRenTransport external, String sid, int serviceFlags)
            throws InterruptedException, TransportException {
        RegistrarService registrar = ((ThreadPoolServiceRouter) this.owner).registrar;
        long timeout = ThreadPoolServiceRouter.TIMEOUT_MILLIS;
        ServiceEntry entry = (ServiceEntry) registrar.parsedServices.get(sid);
        boolean isSystemService = registrar.systemServices.containsKey(sid);
        // Breaking out of this block skips the launch and wait and goes straight to the transport
        // lookup below. Unknown sids are only logged, and system or reserved sids are never
        // launched here; both still reach the lookup, which fails with 404 when no transport
        // exists.
        launch:
        {
            String message;
            if (entry == null) {
                if (!isSystemService && !CymeRenUtil.isReservedSid(sid)) {
                    message = "Expected startAndWait to launch a service, service not found for: " + sid;
                    AppLogger.error("RegistrarService", message, null);
                }
            } else if (!isSystemService && !CymeRenUtil.isReservedSid(sid)) {
                // Holding the entry lock keeps the running check and the wait together for each
                // service; entry.wait releases the lock while it waits.
                synchronized (entry) {
                    if (registrar.serviceEntries.containsKey(sid)) {
                        AppLogger.debug("RegistrarService", sid + " is already running. Not starting it again.", null);
                        break launch;
                    }
                    synchronized (registrar.startingServices) {
                        // Set.add returns true only for the first thread to claim sid, so only
                        // that thread calls launch; later threads for the same sid only wait.
                        if (registrar.startingServices.add(sid)) {
                            entry.launch();
                        } else {
                            AppLogger.debug("RegistrarService",
                                    sid + " is already being started. Waiting for it to start.", null);
                        }
                    }
                    AppLogger.checkpoint();
                    try {
                        long startTime = System.currentTimeMillis();
                        AppLogger.metric("SERVICE_LAUNCH_TIME_" + sid, MetricOperation.START_TIMER, 0.0);
                        long remaining = timeout;
                        // Wait until the service registers as running or the timeout elapses
                        while (remaining > 0L && remaining <= timeout && !registrar.serviceEntries.containsKey(sid)) {
                            AppLogger.debug("RegistrarService", "Waiting on service " + sid + " to launch", null);
                            entry.wait(remaining);
                            long now = System.currentTimeMillis();
                            long elapsed = now - startTime;
                            remaining -= elapsed;
                            AppLogger.debug("RegistrarService",
                                    "diff=" + elapsed + ", remaining timeout=" + remaining, null);
                            // Resetting startTime makes each pass subtract only its own wait, not
                            // the total time so far.
                            startTime = now;
                        }
                        // Checked again because the loop also ends when time runs out.
                        if (!registrar.serviceEntries.containsKey(sid)) {
                            AppLogger.metric("SERVICE_LAUNCH_TIME_" + sid, MetricOperation.REMOVE_TIMER, 0.0);
                            AppLogger.metric("SERVICE_LAUNCH_TIMED_OUT_" + sid, MetricOperation.COUNTER, 1.0);
                            AppLogger.error("RegistrarService", sid + " timed out trying to launch.", null);
                            throw new TransportException(sid + " timed out trying to launch.");
                        }
                        AppLogger.metric("SERVICE_LAUNCH_TIME_" + sid, MetricOperation.STOP_TIMER, 0.0);
                        AppLogger.debug("RegistrarService", sid + " successfully launched, continuing", null);
                    } finally {
                        // The sid is released on success, timeout or interrupt, so a later
                        // connection can start a new launch.
                        synchronized (registrar.startingServices) {
                            registrar.startingServices.remove(sid);
                        }
                    }
                }
                AppLogger.debug("RegistrarService",
                        "Service " + sid + " has launched, continuing to process connection", null);
            } else {
                // Reached when a parsed entry exists but the sid is a system or reserved one; it
                // is only logged, and the lookup below still runs.
                message = "Bad SID found attempting to start system service: " + sid;
                AppLogger.error("RegistrarService", message, null);
            }
        }

        // Attempt to retrieve the internal transport associated with this service
        TransportChannel serviceTransport = ((ThreadPoolServiceRouter) this.owner).registrar.getInternalTransport(sid);
        // Every path ends here, including those that skipped the launch; a missing transport sets
        // 404.
        if (serviceTransport == null) {
            AppLogger.warning(((ThreadPoolServiceRouter) this.owner).logTag, "Service is null: " + sid, null);
            external.responseCode = 404;
            throw new TransportException(
                    android.support.v4.media.session.StringHelpers.concat("No running service found for connection, sid=", sid));
        }
        return serviceTransport;
    }

    /**
     * Resolve sid from external transport into a service descriptor
     *
     * @param sid remote service id
     * @param external client connection
     * @return service descriptor
     * @throws TransportException when the service can't be used for this connection
     */
    public final ClientConfig resolveService(String sid, CymeRenTransport external)
            throws TransportException {
        // Check if we have a service description for this service
        ClientConfig dst = ((ThreadPoolServiceRouter) this.owner).registrar.deviceStore
                .findService(CymeRenUtil.getLocalUuid(), sid);
        if (dst == null) {
            // An unregistered sid gets a placeholder config with sid SERVICE_UNKNOWN, so the
            // checks below run on the fields as the constructor leaves them instead of failing on
            // null.
            dst = new ClientConfig();
            dst.sid = "SERVICE_UNKNOWN";
        }
        String uuid = external.device.uuid;
        // Checks run in this order, and the first that fails sets the response code and throws:
        // 505 for an unknown device when symmetric discovery is required, 404 for a local-only
        // service, 404 for an encryption mismatch, 506 for a direct connection that is not
        // allowed.
        boolean symmetricDiscovery =
                com.bumptech.glide.ValueFlags.g(dst.flags, ServiceFlag.REQUIRE_SYMMETRIC_DISCOVERY);
        AppLogger.debug(((ThreadPoolServiceRouter) this.owner).logTag,
                "Service: " + dst.sid + " requires symmetric discovery=" + symmetricDiscovery, null);

        // Make sure we have an entry for the external device when symmetric discovery is required.
        if (symmetricDiscovery && CymeRenUtil.getDeviceByUuid(uuid) == null) {
            external.responseCode = 505;
            throw new TransportException(
                    android.support.v4.media.session.StringHelpers.concat("Incoming connection is from unknown device=", uuid));
        }

        // disable connection if service is a local service
        if (com.bumptech.glide.ValueFlags.g(dst.accessLevel, AccessLevel.LOCAL)) {
            external.responseCode = 404;
            throw new TransportException(
                    android.support.v4.media.session.StringHelpers.concat("Local service ", sid,
                            " can't be executed from remote device!"));
        }

        // Disable connection if the encryption flag doesn't match the service flag
        if (com.bumptech.glide.ValueFlags
                .g(dst.encryption, EncryptionMode.EXTERNAL_ENCRYPTION)
                != ((ThreadPoolServiceRouter) this.owner).secure) {
            // Rejects whenever the check on dst.encryption differs from the router's secure value,
            // in either direction.
            external.responseCode = 404;
            throw new TransportException("This service requires a secure connection.");
        }

        // Check encryption requirement for direct application
        if (external.directConnection && !com.bumptech.glide.ValueFlags.g(dst.flags, ServiceFlag.HIGH_BANDWIDTH)) {
            external.responseCode = 506;
            throw new TransportException("Service does not allow direct application connection");
        }
        return dst;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.applyTypeface();
                break;
            case 1:
                ((Consumer) this.arg).accept(this.payload);
                break;
            case 2: {
                // If the Callable throws, result stays null and the Consumer still receives null.
                Object result = null;
                try {
                    // The call runs on the current thread; its result is then posted through the
                    // Handler in owner as a kind 1 task, with this task as owner, the Consumer
                    // from payload as arg and result as payload.
                    result = ((Callable<?>) this.arg).call();
                } catch (final Exception e) {
                }
                ((Handler) this.owner).post(new DispatchTask(this, (Consumer) this.payload, result, 1));
                break;
            }
            case 3:
                this.notifyCallback();
                break;
            case 4:
                this.startWork();
                break;
            case 5:
                this.handleResult();
                break;
            case 6:
                this.updateRegistry();
                break;
            case 7:
                ((WorkManagerImpl) this.arg).getProcessor().startWork((String) this.payload, (androidx.work.WorkerParameters.RuntimeExtras) this.owner);
                break;
            case 8:
                // Removing payload from pendingServices sits in finally under the listener lock,
                // so the entry is cleared whether resolving succeeds or throws.
                try {
                    ((JmdnsServiceListener) this.owner).explorer.processServiceResolved(
                            (ServiceEvent) this.arg);
                } catch (final Exception e) {
                    AppLogger.warning("JmdnsServiceListener", "Failed resolving service", e);
                } finally {
                    synchronized (((JmdnsServiceListener) this.owner).lock) {
                        ((JmdnsServiceListener) this.owner).pendingServices.remove(this.payload);
                    }
                }
                break;
            case 9: {
                final StartedHolder managerHolder = (StartedHolder) this.owner;
                // managerHolder.a gates the start and then records its outcome, so a start after a
                // success is ignored but a start after a failure runs again.
                if (managerHolder.a) {
                    AppLogger.info("JmdnsManager", "Ignoring start, already started.", null);
                } else {
                    final JmdnsManager jmdnsManager = (JmdnsManager) managerHolder.b;
                    final SearchListener searchListener = (SearchListener) this.arg;
                    final DeviceStore discoveryStore = (DeviceStore) ((DeviceDiscoveryManager) searchListener).helper;
                    final DeviceRegistry deviceRegistry = (DeviceRegistry) this.payload;
                    jmdnsManager.searchListener = searchListener;
                    jmdnsManager.discoveryStore = discoveryStore;
                    jmdnsManager.registry = deviceRegistry;
                    AppLogger.info("JmdnsManager", "Starting JMDNS", null);
                    // The service listener and its JmdnsServiceManager are built only on the first
                    // start; later starts reuse them and only replace the manager fields set
                    // above.
                    if (jmdnsManager.serviceListener == null) {
                        AppLogger.info("JmdnsManager",
                                "Fresh start, creating JmdnsServiceListener",
                                null);
                        final SearchListener searchListener2 = jmdnsManager.searchListener;
                        final JmdnsServiceListener jmdnsServiceListener = new JmdnsServiceListener();
                        jmdnsServiceListener.lock = new Object();
                        jmdnsServiceListener.pendingServices = Collections.synchronizedSet(new HashSet<String>());
                        final JmdnsServiceManager serviceManager = new JmdnsServiceManager();
                        serviceManager.services = new HashMap();
                        serviceManager.jmdns = jmdnsManager.explorer;
                        serviceManager.host = jmdnsManager.host;
                        serviceManager.searchListener = searchListener2;
                        serviceManager.discoveryStore = (DeviceStore) ((DeviceDiscoveryManager) searchListener2).helper;
                        serviceManager.cacheStore = new MdnsRecordCache(2);
                        jmdnsServiceListener.explorer = serviceManager;
                        jmdnsManager.serviceListener = jmdnsServiceListener;
                    }
                    boolean started;
                    // Any IOException from acquiring the lock, resolving the address, creating
                    // JmDNS or the later steps lands in the catch, which shuts the manager down
                    // and counts a start failure.
                    try {
                        final WifiManager.MulticastLock lock = jmdnsManager.multicastLock;
                        // A multicast lock is created and acquired only when none is held, so
                        // restarts do not acquire a second one.
                        if (lock == null || !lock.isHeld()) {
                            (jmdnsManager.multicastLock = ((WifiManager) jmdnsManager.context.getSystemService("wifi"))
                                    .createMulticastLock("WP JMDNS Explorer")).acquire();
                            AppLogger.debug("JmdnsManager", "Multicast Lock acquired", null);
                        }
                        final InetAddress byName = InetAddress.getByName(JmdnsManager.localAddress());
                        jmdnsManager.jmdns = JmDNS.create(byName);
                        jmdnsManager.startDiscovery();
                        jmdnsManager.registerLocalDevice(CymeRenUtil.createDeviceManagerInfo());
                        started = true;
                    } catch (final IOException e) {
                        AppLogger.error("JmdnsManager", "Failed to initialize JMDNS", e);
                        jmdnsManager.shutdown();
                        AppLogger.metric("JMDNS_START_FAILURE", MetricOperation.COUNTER, 1.0);
                        started = false;
                    }
                    managerHolder.a = started;
                }
                break;
            }
            case 10:
                // Only StreamException is caught and logged with the device; other unchecked
                // exceptions from addServices propagate out of run().
                try {
                    ((DeviceManagerService) this.owner).addServices(
                            ((DeviceServices) this.arg).device, ((DeviceServices) this.arg).services,
                            (String) this.payload);
                } catch (final StreamException e) {
                    AppLogger.error("DeviceManagerService",
                            "Exception when adding services from device :" +
                                    CymeRenUtil.deviceToString(((DeviceServices) this.arg).device),
                            e);
                }
                break;
            case 11: {
                // Names the setup-time timer, which is stopped on a successful forward and removed
                // on each failure path handled below.
                final String buildTag = ThreadPoolServiceRouter.buildTag("SERVER_CONNECTION_SETUP_TIME_", (TransportChannel) arg);
                // Transport closed if the connection can't be set up
                TransportChannel internalTransport = null;
                try {
                    // Only CymeRenTransport connections carry the device and service headers that
                    // routing needs; any other type is thrown and closed by the outer catch.
                    if (arg instanceof CymeRenTransport) {
                        final CymeRenTransport cymeRenTransport =
                                (CymeRenTransport) arg;
                        ((ThreadPoolServiceRouter) owner).registrar.processConnectedDevice(
                                cymeRenTransport.getRemoteDevice(), cymeRenTransport.route);
                        // The requested sid comes from the service header on the incoming
                        // transport.
                        final String sid = cymeRenTransport.service.sid;
                        final WorkerPool pool = ((ThreadPoolServiceRouter) owner).connectionPool;
                        int threads;
                        // The active thread count is read under the pool lock, and only for the
                        // log line below.
                        synchronized (pool) {
                            threads = pool.activeCount.get();
                        }
                        AppLogger.info(((ThreadPoolServiceRouter) owner).logTag,
                                String.format(
                                        "Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d",
                                        sid, cymeRenTransport.device.uuid,
                                        cymeRenTransport.connectionId,
                                        cymeRenTransport.channelName,
                                        threads),
                                null);
                        final ClientConfig resolveService = this.resolveService(sid,
                                cymeRenTransport);
                        // Allows up to two attempts. A NOT_OPEN failure on a plain service
                        // deregisters it and tries once more, while a callback channel gets one
                        // attempt because callbackChannel ends the loop. For example, two NOT_OPEN
                        // failures leave retries at 0 and reach the throw after the loop.
                        int retries = 2;
                        boolean callbackChannel = false;
                        boolean forwarded = false;
                        TransportChannel associatedTransport = null;
                        while (retries > 0 && !callbackChannel) {
                            --retries;
                            int serviceFlags = resolveService.flags;
                            TransportChannel serviceTransport;
                            if (CymeRenUtil.isCallbackChannel(resolveService)) {
                                serviceTransport = this.findCallback(cymeRenTransport, sid, serviceFlags);
                                // On the callback path associatedTransport is still null, so no
                                // associated bridge is made.
                                internalTransport = associatedTransport;
                                callbackChannel = true;
                            } else {
                                internalTransport = this.awaitService(cymeRenTransport, sid, serviceFlags);
                                if (cymeRenTransport.associatedTransport != null) {
                                    // The service's associated transport is looked up by the same
                                    // sid, and only when the caller sent one.
                                    associatedTransport = ((ThreadPoolServiceRouter) owner).registrar.getInternalTransport(sid);
                                }
                                serviceTransport = internalTransport;
                                // serviceTransport is the bridge target; internalTransport briefly
                                // holds the associated transport for the call below.
                                internalTransport = associatedTransport;
                            }
                            try {
                                this.forwardTransport(cymeRenTransport, serviceTransport, internalTransport);
                                cymeRenTransport.onForwarded();
                                android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                AppLogger.metric(buildTag, MetricOperation.STOP_TIMER, 0.0);
                                forwarded = true;
                                // After a successful forward, internalTransport points at the
                                // service side; nothing is closed on this path.
                                internalTransport = serviceTransport;
                                break;
                            } catch (final ThreadPoolFullException poolFull) {
                                // Each catch points internalTransport back at the service side so
                                // the outer catch closes it.
                                internalTransport = serviceTransport;
                                final String metricName =
                                        "ROUTER_WPTE_ERROR_CODE_" + poolFull.errorType
                                                + "_" + ((ThreadPoolServiceRouter) this.owner).channelName;
                                android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                AppLogger.metric(metricName, MetricOperation.COUNTER, 1.0);
                                android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                AppLogger.metric(buildTag, MetricOperation.REMOVE_TIMER, 0.0);
                                // Code 1002 maps to 503, and every other code, such as 1001 from a
                                // full bridge pool, maps to 500.
                                if (poolFull.errorType != 1002) {
                                    cymeRenTransport.responseCode = 500;
                                } else {
                                    cymeRenTransport.responseCode = 503;
                                }
                                throw poolFull;
                            } catch (final TransportException transportFailure) {
                                internalTransport = serviceTransport;
                                android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                AppLogger.metric(buildTag, MetricOperation.REMOVE_TIMER, 0.0);
                                // Only NOT_OPEN is treated as a stale registration worth retrying;
                                // any other code counts a metric, sets 500 and aborts.
                                if (transportFailure.errorType != TransportException.NOT_OPEN) {
                                    String metricName = "ROUTER_TTE_ERROR_CODE_"
                                            + transportFailure.errorType
                                            + "_" + ((ThreadPoolServiceRouter) this.owner).channelName;
                                    android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                    AppLogger.metric(metricName, MetricOperation.COUNTER, 1.0);
                                    cymeRenTransport.responseCode = 500;
                                    throw transportFailure;
                                }
                                AppLogger.info(((ThreadPoolServiceRouter) owner).logTag,
                                        "Unable to connect to service, deregistering: "
                                                + resolveService,
                                        null
                                );
                                if (CymeRenUtil.isCallbackChannel(resolveService)) {
                                    // Callback is no longer present, remove it
                                    android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                    AppLogger.metric(
                                            "ROUTER_TTE_ERROR_CODE_CALLBACK_NOT_PRESENT_"
                                                    + ((ThreadPoolServiceRouter) this.owner).channelName,
                                            MetricOperation.COUNTER,
                                            1.0);
                                    ((ThreadPoolServiceRouter) this.owner).registrar.removeServiceCallback(resolveService.sid);
                                } else {
                                    // Normal service has been found to be unavailable, ask internal Registrar to remove
                                    android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                                    AppLogger.metric(
                                            "ROUTER_TTE_ERROR_CODE_SERVICE_NOT_PRESENT_"
                                                    + ((ThreadPoolServiceRouter) this.owner).channelName,
                                            MetricOperation.COUNTER,
                                            1.0);
                                    ((ThreadPoolServiceRouter) this.owner).registrar.unregisterService(resolveService);
                                }
                            } catch (final Exception e) {
                                // Any other exception is rethrown unchanged after the service side
                                // is recorded for closing.
                                internalTransport = serviceTransport;
                                throw e;
                            }
                        }

                        // Reached when no attempt forwarded, for example a NOT_OPEN failure on a
                        // callback or two failures on a service; reports 500.
                        if (!forwarded && (retries == 0 || callbackChannel)) {
                            cymeRenTransport.responseCode = 500;
                            final String message =
                                    "Can't connect to the service after retry, sid="
                                            + sid;
                            throw new TransportException(message);
                        }
                    } else {
                        throw new TransportException(
                                "Wrong TTransport returned from server.  Does not implement TCymeRenTransport.");
                    }
                } catch (final Exception e) {
                    AppLogger.info(((ThreadPoolServiceRouter) this.owner).logTag,
                            "Connection received but execution failed",
                            e);
                    // Closes the service-side transport if one was obtained, then the incoming
                    // one, so a failed setup leaves neither open; the exception is logged and not
                    // rethrown.
                    if (internalTransport != null) {
                        internalTransport.close();
                    }
                    if (this.arg != null) {
                        ((TransportChannel) this.arg).close();
                    }
                } finally {
                    android.support.v4.media.session.StringHelpers.checkNotNull(this.payload);
                }
                break;
            }
            case 12:
                // Nothing runs when the view in payload or the scroller in owner is null, which
                // also ends the chain of reposts.
                if ((View) this.payload != null) {
                    final OverScroller scroller = (OverScroller) this.owner;
                    if (scroller != null) {
                        // While the scroller is still moving, the app bar's offset follows its
                        // current Y and the task reposts itself for the next animation frame; the
                        // else branch runs once, when the fling ends.
                        if (scroller.computeScrollOffset()) {
                            ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((View) this.payload).getLayoutParams()).getBehavior()).setTopAndBottomOffset(
                                    scroller.getCurrY());
                            ((View) this.payload).postOnAnimation(this);
                        } else {
                            CoordinatorLayout parent = (CoordinatorLayout) this.arg;
                            AppBarLayout layout = (AppBarLayout) this.payload;
                            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) layout.getLayoutParams()).getBehavior();
                            // Snaps to a child and, for lift on scroll, sets the lifted state.
                            behavior.onStopNestedScroll(parent, layout, layout, 0);
                        }
                    }
                }
                break;
            // Any kind not handled above lands here, so owner must be a BadgeDrawable and
            // payload a FrameLayout.
            default:
                ((BadgeDrawable) this.owner).updateBadgeCoordinates((View) this.arg, (FrameLayout) this.payload);
                break;
        }
    }
}
