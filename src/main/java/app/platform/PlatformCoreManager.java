/*
 * Holds the platform's singleton core and wires its services to its transports. initialize stores
 * the plugin resolver as configuration, builds the connection pool, and assembles the system
 * service group: registrar, service discovery and device manager, all behind one
 * RegistrarEndpoint. It then tries to build a secure and a non-secure ThreadPoolServiceRouter for
 * each external transport. start and stop, both synchronized and guarded by the volatile started
 * flag, bring up the servers before the routers, and stop the routers and discovery before the
 * servers. findService sends lookups for services held by any group to the "cache" internal
 * transport, and onNetworkEvent fans events out to transports, listeners and the registrar.
 */
package app.platform;

import androidx.appcompat.app.StartedHolder;
import androidx.appcompat.widget.FieldHolder;
import androidx.appcompat.widget.PlatformJob;

import app.cymeren.AppConfig;
import app.cymeren.PluginResolver;

import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import app.remote2.WorkerPool;

import app.transport.ExternalTransport;
import app.transport.InternalTransport;
import app.transport.SecureTransport;
import app.transport.CymeRenServerTransport;

import app.typeface.ClientConfig;

import net.renvanix.ServerTransport;

import app.plugin.PluginHostBase;

import server.ServerTransportBase;

import service.RouterConfig;
import service.ServiceBase;

import discovery.DeviceManagerService;
import discovery.DeviceDiscoveryManager;
import discovery.ActiveSearches;
import discovery.DeviceStore;
import discovery.RegistrarService;
import discovery.ServiceDiscovery;
import discovery.SystemPlugin;
import discovery.ThreadPoolServiceRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class manages all the routers and transport related connectivity for services.
 */
public final class PlatformCoreManager extends AppConfig
{

    /** The configuration. */
    public ServiceContainer config;

    /** The external connection thread pool. */
    public WorkerPool connectionPool;

    /** The router list. */
    public ArrayList routers;

    /** Service group list. */
    public LinkedList serviceGroups;

    /** Contains internal system services. */
    public ServiceGroup systemServices;

    /** Start indicator. */
    public volatile boolean started;

    public static final int DEFAULT_STATE = 0;

    /** Service map created by the configuration. */
    public HashMap explorersByName;

    /** Tells the platform's listeners about network events. */
    public FieldHolder dispatcher;

    /** Maps the configuration sets up for the manager; nothing reads them yet. */
    public ConcurrentHashMap primaryMap;
    public ConcurrentHashMap secondaryMap;

    /**
     * The order matters. The pool and the system services are set up before loadRouters, because
     * createRouter hands every router both connectionPool and the registrar found through
     * systemServices.
     */
    public synchronized void initialize(final PluginResolver initPluginResolver) {
        this.config = initPluginResolver;

        // allocate thread pool
        connectionPool = new WorkerPool("ExternalConnectionPool");
        // The pool is created first, since every router built later keeps a reference to it and
        // start() hands one startRouter job per router to it.
        connectionPool.initialize(100, true);

        super.initialize(initPluginResolver);

        // load system service group
        loadSystemServices();

        // config is typed as ServiceContainer, so it is cast back to the PluginResolver stored at
        // the top of this method.
        explorersByName = ((PluginResolver)config).createServiceMap();

        // any registered system plugin fails here
        final Iterator plugins = PluginHostBase.registry.getAll(SystemPlugin.class).iterator();
        if (plugins.hasNext()) {
            android.support.v4.media.session.StringHelpers.checkNotNull(plugins.next());
            throw null;
        }

        // load routers
        loadRouters();

    }

    /**
     * {@inheritDoc}
     *
     * Returns the "cache" transport for services held by the system services or a service group,
     * otherwise the transport registered under the given name.
     */
    @Override
    public InternalTransport findService(final ClientConfig cache, final String name) {
        // The caller's name is used unless a non-null cache has a sid that is a key in the system
        // services map or in any group's map. For example, a cache carrying the registrar's sid
        // resolves to "cache", while a null cache with name "x" resolves to whatever is registered
        // under "x".
        String transportName = name;

        if (cache != null) {
            final String id = cache.sid;
            // systemServices is dereferenced without a check, so loadSystemServices must have run
            // before any non-null cache is passed in.
            boolean cached = systemServices.services.containsKey(id);

            // serviceGroups may be null; the loop stops at the first group that holds the sid.
            if (!cached && serviceGroups != null) {
                for (Iterator i = serviceGroups.iterator(); i.hasNext();) {
                    final ServiceGroup sg = (ServiceGroup)i.next();
                    if (sg.services.containsKey(id)) {
                        cached = true;
                        break;
                    }
                }
            }
            if (cached) {
                transportName = "cache";
            }
        }
        // The result is whatever internalTransports maps the chosen name to, and is null when
        // nothing is registered under it.
        return (InternalTransport)internalTransports.get(transportName);
    }

    /** {@inheritDoc} */
    @Override
    public void onNetworkEvent(final NetworkEvent event) {
        // The event is passed on in three stages: to every external transport via setListener,
        // then to each listener in the dispatcher's set, then to the registrar's discovery
        // manager.
        AppLogger.info("PlatformManager", "onNetworkEvent " + event.toString(), null);

        // propagate network state event to underlying network transport where required
        for (final ExternalTransport transport : (Collection<ExternalTransport>)externalTransports.values()) {
            transport.setListener(event);
        }

        // propagate event to registered listeners
        final FieldHolder manager = dispatcher;
        // The set is walked while holding its own monitor. Each listener is handled inside its own
        // try, so an exception is logged and the remaining listeners are still visited.
        synchronized ((Set)manager.c) {
            for (final Object listener : (Set)manager.c) {
                android.support.v4.media.session.StringHelpers.checkNotNull(listener);
                try {
                    throw null;
                } catch (final Exception x) {
                    AppLogger.error("EventManager", "Exception when calling listener :" + (Object)null, null);
                }
            }
        }

        // propagate event to registrar
        final RegistrarService registrar = getRegistrar();
        // Before loadSystemServices has run there is no registrar, so the event reaches only the
        // transports and listeners, and a warning is logged.
        if (registrar != null) {
            registrar.discoveryManager.onNetworkEvent(event);
        } else {
            AppLogger.warning("PlatformCoreManager", "Explorer onNetworkEvent change ignored since "
                                     + "registrar is null", null);
        }
    }


    /**
     * Returns singleton instance of this class.
     *
     * @return the singleton instance of this class
     */

    public static synchronized PlatformCoreManager getInstance() {
        // AppConfig.instance is cast, so this returns null when no instance is set and throws
        // ClassCastException when the instance is another AppConfig subclass.
        return (PlatformCoreManager) AppConfig.instance;
    }

    /**
     * Starts underlying external routers and service groups.
     */
    public synchronized void start() {
        // Because the method is synchronized, two concurrent callers cannot both pass this check.
        // Repeated calls do nothing until stop() clears the flag.
        if (started) {
            AppLogger.info("PlatformCoreManager", "Start request ignored; already started.", null);
            return;
        }
        started = true;

        // notify application configuration listeners
        super.start();

        // start system servers
        AppLogger.info("PlatformCoreManager", "Starting system servers...", null);
        // Group servers and the system service server are started inline here, while the packet
        // routers below are only handed to the pool.
        if (serviceGroups != null) {
            for (Iterator i = serviceGroups.iterator(); i.hasNext();) {
                final ServiceGroup entry = (ServiceGroup)i.next();
                entry.router.startServer();
            }
        }
        // systemServices is used without a check; it is set by loadSystemServices during
        // initialize.
        systemServices.router.startServer();

        // start all packet routers
        AppLogger.debug("PlatformCoreManager", "Start listening on external connections", null);
        for (Iterator i = routers.iterator(); i.hasNext();) {
            final ThreadPoolServiceRouter router = (ThreadPoolServiceRouter)i.next();
            // Each router is not started directly here; it is wrapped in a PlatformJob with this
            // manager and handed to connectionPool under the task name startRouter.
            connectionPool.runTask("startRouter", new PlatformJob(14, this, router));
        }
        AppLogger.info("PlatformCoreManager", "Started.", null);
    }

    /**
     * Stops underlying external routers and service groups.
     */
    public synchronized void stop() {
        // The flag is cleared before any step that could throw, so a later start() goes ahead even
        // if a step below fails.
        started = false;

        // stop system network routers
        AppLogger.debug("PlatformCoreManager", "Stopping routers.", null);
        // Routers stop first, then discovery, then the servers, which is the reverse of start,
        // where the servers came up before the routers.
        for (Iterator i = routers.iterator(); i.hasNext();) {
            ((ThreadPoolServiceRouter)i.next()).stop();
        }

        // stop discovery service
        AppLogger.debug("PlatformCoreManager", "Stopping discovery.", null);
        // With no registrar loaded this step is skipped and the rest of the shutdown still runs.
        final RegistrarService registrar = getRegistrar();
        if (registrar != null) {
            registrar.stopDiscovery();
        }

        // notify application configuration listeners
        super.stop();

        // stop system servers
        AppLogger.debug("PlatformCoreManager", "Stopping system servers.", null);
        if (serviceGroups != null) {
            for (Iterator i = serviceGroups.iterator(); i.hasNext();) {
                final ServiceGroup entry = (ServiceGroup)i.next();
                entry.router.stopServer();
            }
        }
        systemServices.router.stopServer();
        AppLogger.debug("PlatformCoreManager", "Stopped.", null);
    }

    /**
     * For the non-secure case, wraps the server transport in a CymeRenServerTransport for the
     * transport's channel id and builds a router that also gets the registrar and connectionPool.
     * Null is returned, with an error logged, when no server transport comes back or any exception
     * is thrown.
     */
    public ThreadPoolServiceRouter createRouter
                        (final ExternalTransport transport, final boolean secure) {
        // create router
        ThreadPoolServiceRouter router = null;
        // The channel id is read before the try, so the failure log at the end can always name it.
        final String channel = transport.getChannelId();
        try {
            // create server transport
            final ServerTransportBase st = createServerTransport(transport, secure);

            // create packet router
            final RegistrarService registrar = getRegistrar();
            // createServerTransport has already retried, so null here means no attempt produced a
            // transport. UdpTransportFactory, for instance, returns null for both the server and
            // client transport, so no UDP router is built.
            if (st != null) {
                if (secure) { // secure transports fail here
                    android.support.v4.media.session.StringHelpers.checkNotNull(getService(SecureTransport.class));
                    throw null;
                } else { // create cymeren transport
                    final CymeRenServerTransport wst;
                    wst = new CymeRenServerTransport(st, channel, false);
                    router = new ThreadPoolServiceRouter(wst, registrar, secure, connectionPool,
                            channel);

                    // return completed router


                    AppLogger.info("PlatformCoreManager", "Loaded Service router for external "
                            + "transport=" + channel + ", secure=" + secure, null);
                    // Returning from inside the try skips the failure log below, which is reached
                    // only when no router was returned.
                    return router;
                }
            } else {
                AppLogger.error("PlatformCoreManager", "Failed to create ServerTransport", null);
            }
        } catch (final Exception x) {
            // router is assigned only just before the return, so it is non-null here only if
            // construction finished before the exception; that router is stopped.
            if (router != null) {
                router.stop();
            }
        }

        // router failed to load
        AppLogger.error("PlatformCoreManager", "Failed to start service router for " + channel
                + ", secure=" + secure, null);
        return null;
    }

    /**
     * Makes up to three attempts and stops at the first non-null result. A secure request asks for
     * the client transport and a non-secure one for the server transport. A null result is retried
     * like an exception, so a transport that always returns null is asked three times. For
     * example, a throw on attempt 0 is logged with retries=0, and a transport returned on attempt
     * 1 ends the loop.
     */
    public static ServerTransportBase createServerTransport
             (final ExternalTransport transport, final boolean secure) {
        final int retries = 3;
        ServerTransportBase b = null;
        for (int attempt = 0; b == null && attempt < retries; attempt++) {
            try {
                if (secure) {
                    b = transport.getClientTransport();
                    AppLogger.info("PlatformCoreManager", "Created secure transport:" + b, null);
                    // This extra debug line is written only when the secure result is a
                    // ServerTransport, reporting whether its serverSocket is set.
                    if (b instanceof ServerTransport) {
                        AppLogger.debug("PlatformCoreManager", "  A ServerSocket with non-null content?"
                                + (((ServerTransport)b).serverSocket != null), null);
                    }
                } else {

                    b = transport.getServerTransport();
                }
            } catch (final Exception e) {
                // retry with a new transport
                AppLogger.warning("PlatformCoreManager",
                        "Exception when creating server transport for channel :"
                                + transport.getChannelId() + ": is secure? :" + secure + ", retries="
                                + (attempt), e);
            }
        }
        return b;
    }

    /** Initializes and loads service groups. */
    public void loadSystemServices() {

        // Builds the registrar field by field, keys it together with service discovery and the
        // device manager by description sid, and publishes that map as systemServices. The map is
        // routed by a RegistrarEndpoint named SystemServices with a pool size of 30.
        ServiceGroup serviceGroup;

        // load system services
        AppLogger.info("PlatformCoreManager", "Loading system services:", null);
        final Map services = new HashMap();
        RegistrarService registrar;
        ServiceDiscovery discovery;
        {
            // The callback cache is created from the registrar's cached types before
            // ServiceDiscovery, which takes that cache. The discovery manager is created last
            // because it needs the finished ServiceDiscovery.
            final RegistrarService service = new RegistrarService();
            service.stateHolder = new StartedHolder(3);
            service.deviceStore = new DeviceStore();
            service.registeredServices = new ConcurrentHashMap();
            service.serviceEntries = new ConcurrentHashMap();
            service.parsedServices = new ConcurrentHashMap();
            service.listenerMap = new ConcurrentHashMap();
            service.systemServices = new ConcurrentHashMap();
            service.serviceIds = new HashSet();
            service.activeSearches = new ActiveSearches();
            service.callbackCache = new androidx.appcompat.app.RegistrarCache(service.getCachedTypes());
            discovery = new ServiceDiscovery(service, service.callbackCache);
            service.serviceDiscovery = discovery;
            service.discoveryManager = new DeviceDiscoveryManager(service, discovery);
            service.started = false;
            registrar = service;
        }
        // Services are keyed by sid. A later put with the same sid replaces the earlier entry, so
        // the three built-in services must have distinct sids for all of them to be routed.
        services.put(registrar.description.sid, registrar);
        AppLogger.info("PlatformCoreManager", "Registrar loaded.", null);

        services.put(discovery.description.sid, discovery);



        AppLogger.info("PlatformCoreManager", "ServiceDiscovery loaded.", null);

            ServiceBase factory = new DeviceManagerService(registrar.discoveryManager);
            services.put(factory.description.sid, factory);


        AppLogger.info("PlatformCoreManager", "DeviceManagerService loaded", null);

        final Map userServices = new HashMap();
        services.putAll(userServices);

        // create router thread
        final ArrayList callbacks = new ArrayList(services.values());

        // create service config and router
        serviceGroup = new ServiceGroup();
        // This same map backs the sid lookups done by findService and getRegistrar.
        serviceGroup.services = (Map)services;

        // callbacks is a separate ArrayList copied from the map's values, so later changes to the
        // map do not alter that list.
        final RouterConfig serviceConfig = new RouterConfig(callbacks);
        serviceConfig.poolSize = 30;
        serviceConfig.name = "SystemServices";

        final RegistrarEndpoint router = new RegistrarEndpoint(serviceConfig);
        // The endpoint keeps the registrar so its getRegistrarService returns it for any handle.
        router.registrar = registrar;
        serviceGroup.router = router;
        // systemServices is assigned only once the group is complete, so getRegistrar returns null
        // up to this point.
        systemServices = serviceGroup;


        // load factory system services
        AppLogger.info("PlatformCoreManager", "Loading factory system services:", null);
        final List factories = PluginHostBase.registry.getAll(FactoryService.class);
        // Any exception while handling registered FactoryService plugins is caught below and only
        // logged as a warning, so initialize goes on to load the routers.
        try {
            final Iterator i = factories.iterator();
            // any registered factory service fails here
            if (i.hasNext()) {
                android.support.v4.media.session.StringHelpers.checkNotNull(i.next());
                throw null;
            }
        } catch (final Exception x) {
            AppLogger.warning("PlatformCoreManager", "Failed to load factory services", x);
        }
    }

    /** The package of the app the platform runs in; null before the Android side is registered. */
    public String getPackageName() {
        final app.cymeren.CymeRenPlatform android = (app.cymeren.CymeRenPlatform) getService(app.cymeren.CymeRenPlatform.class);
        // A platform service registered with a null context also yields null instead of throwing.
        return android == null || android.context == null ? null : android.context.getPackageName();
    }

    /** Load service routers. */
    public void loadRouters() {
        // Each external transport can contribute up to two routers: a secure one only when a
        // SecureTransport service is registered, and a non-secure one always. Capacity is
        // therefore twice the transport count; three transports reserve six slots.
        AppLogger.info("PlatformCoreManager", "loading routers", null);

        // create routers
        routers = new ArrayList(externalTransports.size() * 2);
        final boolean secureEnabled = hasService(SecureTransport.class);
        for (final ExternalTransport transport : (Collection<ExternalTransport>)externalTransports.values()) {
            ThreadPoolServiceRouter router = null;

            // load secure router
            if (secureEnabled) {
                router = createRouter(transport, true);
                if (router != null) {
                    routers.add(router);
                }
            }

            // load non-secure router
            final ThreadPoolServiceRouter r2 = createRouter(transport, false);
            if (r2 != null) {
                routers.add(r2);
            }

            // stop transport if both routers failed to load
            if (router == null && r2 == null) {
                // router stays null when secure routers are disabled, so in that case a failed
                // non-secure attempt alone stops the transport.
                transport.stop();
            }
        }
    }

    /**
     * Returns the {@link RegistrarService} associated with the local device, or {@code null} if
     * not yet initialized.
     *
     * @return the local registrar object, or {@code null}
     */
    public synchronized RegistrarService getRegistrar() {
        // The lookup goes through the system services map, so this returns null before
        // loadSystemServices has run or when no entry is stored under that sid. A non-registrar
        // value under that key would throw ClassCastException.
        final RegistrarService registrar;
        if (systemServices != null) {
            // loadSystemServices stores the registrar under its description's sid, "amzn.reg".
            registrar = (RegistrarService)systemServices.services.get("amzn.reg");
        } else {
            registrar = null;
        }
        return registrar;
    }
}
