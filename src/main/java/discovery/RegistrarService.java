/*
 * Keeps the local device's registry of services and device callbacks, and passes discovery
 * requests on to the discovery manager and its explorers. registerService and registerCallback
 * both end in storeServiceRecord, which files a registration under its sid in serviceEntries.
 * registerService first checks reserved system names, callback-like names, security needs and
 * parsed descriptors. Device and service lookups read deviceStore while holding its monitor, so
 * each works on a stable view of its entries. Callbacks live in callbackCache and are invoked
 * under this object's monitor by notifyCallbacks and invokeServiceRemovedCallback. start, stop and
 * announceDiscoveryRecords share the started flag, so records are reannounced only between a start
 * and the next stop.
 */
package discovery;

import androidx.appcompat.app.StartedHolder;

import app.platform.CachingService;
import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;
import app.remote2.DefaultDeviceQuery;
import app.remote2.MetricOperation;
import app.remote2.CallbackHandler;
import app.remote2.TaskRunner;
import app.remote2.CymeRenUtil;
import app.transport.ApiLevel;
import app.transport.InternalTransport;
import app.transport.PlaceholderTransport;
import app.transport.SecureTransport;
import app.transport.CymeRenTransport;
import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.DeviceCallback;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceQuery;
import app.typeface.DeviceRegistry;
import app.typeface.DeviceServices;
import app.typeface.LookupResult;
import app.typeface.SubscriptionCallback;
import app.util.CompatUtils;
import app.cymeren.AppConfig;
import app.cymeren.config.ServiceDescriptor;
import caller.CallerHolder;
import exchange.ServiceExchangeTask;
import app.builder.ServiceProcessor;
import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import connectivity.ConnectivityVerifier;
import connectivity.DeviceGroup;
import connectivity.PingGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Registry of local services and device callbacks, and entry point to device discovery.
 */
public final class RegistrarService extends CachingService implements DeviceRegistry {
    /**
     * Returned by createCache; the static block builds it once with its own sid, access level 3
     * and version 1.
     */
    public static final ClientConfig defaultDescription;
    /**
     * Template for callback registrations: registerCallback builds each callback description from
     * it, then sets its own sid, access level, version and encryption.
     */
    public static final ClientConfig hiddenDescription;
    /**
     * Route channels that make shouldNotifyDevice suppress removal callbacks for sids with the
     * prefix it checks; the static block fills it.
     */
    public static final HashSet excludedChannels = new HashSet();
    /**
     * Supplies the numeric part of generated callback sids; it is read and incremented only while
     * idLock is held, since volatile alone would not make the read-and-add a single step.
     */
    public static volatile long callbackCounter = 0L;
    /**
     * Monitor that guards callbackCounter; addListener also hands it to the callback cache.
     */
    public static final androidx.work.ServiceClientFactory idLock = new androidx.work.ServiceClientFactory(4);

    static {
        // Runs once when the class loads, so both static descriptions and the excluded channel set
        // are complete before any instance method reads them.
        ClientConfig description = new ClientConfig();
        description.sid = "amzn.reg";
        description.accessLevel = 3;
        description.version = 1;
        defaultDescription = description;
        hiddenDescription = new ClientConfig();
        // Only access level and version are set here; the sid stays unset until registerCallback
        // gives each description a generated one.
        hiddenDescription.accessLevel = AccessLevel.HIDDEN.value;
        hiddenDescription.version = 1;
        excludedChannels.add("inet");
        excludedChannels.add("cloud");
    }

    public ConcurrentHashMap listenerMap;
    /**
     * Registrations by sid, written by storeServiceRecord and removed by unregisterService,
     * removeServiceCallback, cleanupConsumer and stop; it holds ordinary services and generated
     * callback sids alike.
     */
    public ConcurrentHashMap serviceEntries;
    /**
     * Descriptions registered by applications that have no parsed descriptor; getServicesForDevice
     * appends them to the local device's services.
     */
    public ConcurrentHashMap registeredServices;
    public ActiveSearches activeSearches;
    public androidx.appcompat.app.RegistrarCache callbackCache;
    public ServiceDiscovery serviceDiscovery;
    public DeviceDiscoveryManager discoveryManager;
    /**
     * Descriptors keyed by sid: only the package a descriptor names may register that sid, and
     * getAppId looks here before serviceEntries.
     */
    public ConcurrentHashMap parsedServices;
    public DeviceStore deviceStore;
    public StartedHolder stateHolder;
    /**
     * Reserved sids: registerService rejects them and unregisterService refuses to remove them.
     */
    public ConcurrentHashMap systemServices;

    /**
     * Guarded by its own monitor in unregisterService, unlike the concurrent maps above.
     */
    public HashSet serviceIds;
    /**
     * Set by start and cleared by stop; announceDiscoveryRecords does nothing while it is false.
     */
    public boolean started;
    /** The local device's services as it offers them to other devices. */
    public final LocalServices services = new LocalServices();

    public final class LocalServices {
        public ArrayList getAll() {
            Device local = CymeRenUtil.getLocalDevice();
            // Takes the local device's list from getServicesForDevice, which includes the
            // registered application services, and passes it through collectServices for the same
            // device.
            return (ArrayList) DeviceStore.collectServices(local, getServicesForDevice(local));
        }
    }

    /** Sids whose launch is under way; guarded by its own monitor. */
    public final HashSet startingServices = new HashSet();
    /** The local device manager's description, as the explorers announce it. */
    public static volatile ClientConfig localDescription = CymeRenUtil.createDeviceManagerInfo();

    /** Takes the local device manager's description anew, then runs the explorer's announcement. */
    public final void updateDescription(Runnable announce) {
        // The description is replaced before the announcement is queued, so an announcement that
        // reads localDescription on the runner thread finds the new value.
        localDescription = CymeRenUtil.createDeviceManagerInfo();
        TaskRunner.execute("RegistrarService_updateDescription", announce);
    }

    /**
     * Returns the package name of the current calling transport, or the platform's own package
     * name when there is no caller.
     * @return package name
     */
    public static String getCallerPackage() {
        // currentCaller holds the transport of the call in progress, if there is one; its package
        // identifies who is registering.
        TransportChannel currentCaller = (TransportChannel) CallerHolder.currentCaller.get();
        if (currentCaller != null) {
            return currentCaller.getPackageName();
        } else {
            // Without a caller, fall back to the platform's own package
            PlatformCoreManager platformCoreManager = PlatformCoreManager.getInstance();
            return platformCoreManager.getPackageName();
        }
    }

    @Override
    public final Object getServiceImplementation() {
        return this;
    }

    @Override
    public final void removeDataExporter(ClientConfig dataExporter) {
        // Creates the shared store on first use; later calls reuse that instance.
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore store = RegistrarStore.instance;
        AppLogger.debug("RegistrarStore", "removeDataExporter :" + dataExporter, null);
        // The reverse provider-to-exporter mappings are removed first, then the exporter's own
        // entry; a provider since reassigned to another exporter keeps its mapping.
        List providers = (List) store.handlers.get(dataExporter);
        // An exporter that was never associated has no provider list, and the loop then does
        // nothing.
        for (Iterator it = providers == null ? Collections.emptyIterator() : providers.iterator(); it.hasNext(); ) {
            String provider = (String) it.next();
            store.exporters.remove(provider, dataExporter);
        }
        store.handlers.remove(dataExporter);
    }

    @Override
    public final ArrayList listServiceInfos() {
        ArrayList store;

        // The store's monitor is held while every entry is wrapped with its device and services,
        // so the list is built from one stable state of the entries map.
        synchronized (deviceStore) {
            store = new ArrayList();
            for (Iterator it = deviceStore.entries.values().iterator(); it.hasNext(); ) {
                DeviceEntry mapping = (DeviceEntry) it.next();

                store.add(new DeviceServices(mapping.getDevice(), mapping.getServices()));
            }
        }

        return store;
    }

    @Override
    public final synchronized void start() {
        // Both this method and announceDiscoveryRecords hold this object's monitor, so a
        // reannouncement never runs while start is still going.
        started = true;
        discoveryManager.start3();
    }

    @Override
    public final void associateDataExporter(ClientConfig dataExporter, List dataProviders) {
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore store = RegistrarStore.instance;
        AppLogger.debug("RegistrarStore", "Associate data exporter :" + dataExporter, null);
        // The check runs before either map is written, so a null argument leaves both maps as they
        // were.
        if (dataProviders == null || dataExporter == null) {
            throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
        }
        store.handlers.put(dataExporter, dataProviders);
        for (Iterator it = dataProviders.iterator(); it.hasNext(); ) {
            String provider = (String) it.next();
            AppLogger.debug("RegistrarStore", "Adding data provider :" + provider, null);
            // Each provider then points back to this exporter, replacing any exporter it pointed
            // to before.
            store.exporters.put(provider, dataExporter);
        }
    }

    @Override
    public final void removeListener(DeviceCallback callback) {
        // An IllegalArgumentException from the cache is logged and swallowed, so the caller never
        // sees it.
        try {
            callbackCache.X(callback);
        } catch (IllegalArgumentException e) {
            AppLogger.warning("RegistrarService", "Illegal remove listener argument: " + CymeRenUtil.deviceCallbackToString(callback) +
                    " Reason:" + e.getMessage(), null);
        }
    }

    @Override
    public final ArrayList findServices(DeviceQuery args) {

        // A null query is treated as a default query built from null.
        if (args == null) {
            args = new DefaultDeviceQuery(null);
        }

        // The query is internal only when flag 0 is set and includeAll is true; for example,
        // includeAll true with isSet[0] false still takes the external view.
        boolean internal = args.isSet[0] && args.includeAll;
        String appId = args.appId;
        boolean external = !internal;

        ArrayList devices;
        synchronized (deviceStore) {
            devices = new ArrayList();
            for (Iterator it = deviceStore.entries.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry mapping = (Map.Entry) it.next();
                DeviceEntry entry = (DeviceEntry) mapping.getValue();
                // visibleDevice decides for each entry whether its device is shown in this view; a
                // null result drops the entry.
                Device device = entry.visibleDevice(external);
                if (device == null) {
                    continue;
                }
                // With no app id, every visible device is returned without checking services.
                if (CompatUtils.isNullOrEmpty(appId)) {
                    devices.add(device);
                    continue;
                }
                ClientConfig description;
                // The entry's own monitor guards its services map; the sid is looked up only when
                // the entry's external flag matches the query's view, and otherwise counts as
                // absent.
                synchronized (entry) {
                    if (entry.isExternal() == external) {
                        description = (ClientConfig) entry.servicesById.get(appId);
                    } else {
                        description = null;
                    }
                }
                // A device is kept only if it offers the sid and the service's access level admits
                // the rank that device has relative to the local device.
                if (description != null && CymeRenUtil.isAccessibleAtLevel(description,
                        CymeRenUtil.getDeviceRank(device, CymeRenUtil.getLocalDevice()))) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    @Override
    public final ArrayList getAllDevices() {
        return deviceStore.getDevices();
    }

    @Override
    public final LookupResult getDeviceLevel1(String uuid) {
        return getDeviceInfo(uuid, ApiLevel.API_LEVEL1);
    }

    // Internal Device Services calls
    @Override
    public final ArrayList getDevicesWithServices() {
        ArrayList result = new ArrayList();

        synchronized (deviceStore) {
            for (Iterator it = deviceStore.entries.entrySet().iterator(); it.hasNext(); ) {
                Device device;
                Map.Entry mapping = (Map.Entry) it.next();

                synchronized (deviceStore) {
                    // deviceOf resolves the device for the map entry; entries without one are
                    // skipped.
                    device = deviceStore.deviceOf(mapping);
                }

                if (device == null) {
                    continue;
                }
                ArrayList descriptions = ((DeviceEntry) mapping.getValue()).getServices();

                // Each result pairs the device with its descriptions as collectServices returns
                // them for that device.
                result.add(new DeviceServices(device, DeviceStore.collectServices(device, descriptions)));
            }
        }

        return result;
    }

    @Override
    public final void searchAll(ClientConfig serviceDescription, List explorerIds, boolean forceSearch) {
        try {
            // With explicit explorer ids a failure reaches the caller as a StreamException; with
            // null ids, a full search, it is only logged, so one explorer's problem does not fail
            // the whole search.
            try {
                DeviceDiscoveryManager.searchExplorers(explorerIds, forceSearch);
            } catch (IllegalStateException exc) {
                if (explorerIds != null) {
                    throw new StreamException("Search for all devices on explorers failed", exc);
                } else {
                    AppLogger.debug("RegistrarService", "Full search on SearchAll that ran into a problem on an individual explorer: " + exc.getMessage(), null);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked StreamException escape even though this method declares
            // no checked exception.
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public final DeviceCallback registerCallback(String sid, String listenerAppId, int accessLevel, short version, int encryption) {
        ArrayList servicesToListen = new ArrayList();
        // The listener app id is the registration's only channel, so storeServiceRecord marks it
        // active only when that id is the memory channel.
        servicesToListen.add(listenerAppId);

        ClientConfig wlServiceDescription = new ClientConfig(hiddenDescription);
        StringBuilder builder = new StringBuilder("wlink_cb_");
        long callbackId;
        // The counter is read and advanced under idLock. For example, with the counter at 7 and
        // sid media the name is wlink_cb_7_media and the counter moves to 8; a null or empty sid
        // gives wlink_cb_7.
        synchronized (idLock) {
            callbackId = callbackCounter;
            callbackCounter += 1L;
        }
        String hiddenServiceName = builder.append(callbackId)
                .append(CompatUtils.isNullOrEmpty(sid) ? "" : "_" + sid).toString();
        wlServiceDescription.sid = hiddenServiceName;
        // Each field set below is paired with its isSet flag: index 0 for access level, 3 for
        // version and 1 for encryption.
        boolean[] isSet = wlServiceDescription.isSet;
        wlServiceDescription.accessLevel = accessLevel;
        isSet[0] = true;
        wlServiceDescription.version = version;
        isSet[3] = true;
        wlServiceDescription.encryption = encryption;
        isSet[1] = true;
        // Filed under the generated name with the calling package as owner, so getAppId and
        // getInternalTransport can find it later.
        storeServiceRecord(servicesToListen, wlServiceDescription, getCallerPackage());

        Device localDevice = CymeRenUtil.getLocalDevice();
        // Adding the description to the local device in deviceStore makes the callback sid appear
        // among the local device's services.
        deviceStore.addService(wlServiceDescription, localDevice);

        DeviceCallback callback = new DeviceCallback(wlServiceDescription, CymeRenUtil.getLocalDevice());
        // The channel field carries the listener app id back to the caller with the callback.
        callback.channel = listenerAppId;
        return callback;
    }

    @Override
    public final Class[] getCachedTypes() {
        return new Class[]{SubscriptionCallback.class};
    }

    @Override
    public final ClientConfig createCache() {
        return defaultDescription;
    }

    public final void removeServiceCallback(String callbackServiceId) {
        // Undoes the two writes registerCallback made: the registration, then the record under the
        // local device.
        serviceEntries.remove(callbackServiceId);
        deviceStore.removeCallback(CymeRenUtil.getLocalUuid(), callbackServiceId);
    }

    public final void processConnectedDevice(Device device, String appId) {
        DeviceDiscoveryManager manager = this.discoveryManager;
        DeviceExplorer explorer = null;
        String message;
        // A null device, a missing uuid, no routes or several routes each count a metric and end
        // in the warning below; only a device with exactly one route to a known explorer leads to
        // a service exchange.
        if (device == null) {
            AppLogger.metric("DEVICE_FROM_CONNECTION_NULL", MetricOperation.COUNTER, 1.0);
            message = "Remote device is null";
        } else if (device.uuid == null) {
            AppLogger.metric("DEVICE_FROM_CONNECTION_NO_UUID", MetricOperation.COUNTER, 1.0);
            message = "Remote device has no UUID";
        } else {
            StringBuilder builder;
            String detail;
            if (device.getRouteCount() == 0) {
                AppLogger.metric("DEVICE_FROM_CONNECTION_NO_ROUTES", MetricOperation.COUNTER, 1.0);
                builder = new StringBuilder("Remote device has no routes :");
                detail = device.uuid;
            } else {
                if (device.getRouteCount() == 1) {
                    // With a single route, that route's key is the channel that selects the
                    // explorer.
                    String channel = (String) device.routes.keySet().iterator().next();
                    HashSet explorers = DeviceDiscoveryManager.getExplorersByType(channel);
                    if (explorers.size() == 0) {
                        AppLogger.debug("DiscoveryManager",
                                "Could not process device found from connection as channel :" + channel
                                + " is not related to any explorer.", null);
                        return;
                    }
                    // Prefer the mdns explorer for inet routes
                    if (explorers.size() > 1 && "inet".equals(channel)) {
                        Iterator it = explorers.iterator();
                        while (it.hasNext()) {
                            explorer = (DeviceExplorer) it.next();
                            if ("mdns".equals(explorer.getName())) {
                                break;
                            }
                        }
                    } else {
                        // For other channels, or when there is only one explorer, the first in the
                        // set is used; with several, which comes first depends on HashSet
                        // iteration order.
                        explorer = (DeviceExplorer) explorers.iterator().next();
                    }
                    // The exchange runs on the task runner, so this method returns before the
                    // exchange completes.
                    TaskRunner.execute("DiscoveryManager_SvcExchng",
                            new ServiceExchangeTask(manager, device, explorer, appId, channel, 0));
                    return;
                }
                AppLogger.metric("DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", MetricOperation.COUNTER, 1.0);
                builder = new StringBuilder("Remote device has multiple routes :");
                detail = CymeRenUtil.deviceWithRoutesToString(device);
            }
            message = builder.append(detail).toString();
        }
        AppLogger.warning("DiscoveryManager", message, null);
    }

    @Override
    public final void clearExternalDevices2() {
        AppLogger.info("DiscoveryManager", "clearExternalDevices()", null);
        // The store's monitor is held while the map is rebuilt, so readers that take the same
        // monitor never see it empty.
        DeviceStore store = (DeviceStore) discoveryManager.helper;
        synchronized (store) {
            // keep only the local device's entry
            String localUuid = CymeRenUtil.getLocalUuid();
            // The local entry is taken out before the clear and put back after it, so it is the
            // only entry left.
            DeviceEntry localEntry = (DeviceEntry) store.entries.remove(localUuid);
            store.entries.clear();
            store.entries.put(localUuid, localEntry);
        }
        // Each explorer's own device cache is cleared as well, so no explorer keeps devices the
        // store has just dropped.
        for (Iterator it = DeviceDiscoveryManager.getExplorerIds().iterator(); it.hasNext(); ) {
            String explorerId = (String) it.next();
            DeviceExplorer explorer = DeviceDiscoveryManager.findExplorer(explorerId);
            if (explorer != null) {
                explorer.clearDeviceCache();
            }
        }
    }

    public final LookupResult getDeviceInfo(String uuid, ApiLevel apiLevel) {
        try {
            LookupResult result = new LookupResult();
            Device localDevice = CymeRenUtil.getLocalDevice();
            // Status 0 is recorded as set before the lookup; a failed lookup throws instead of
            // returning a different status.
            result.status = 0;
            result.isSet[0] = true;
            result.localDevice = localDevice;
            Device deviceLookup = null;
            switch (apiLevel) {
                case API_LEVEL1:
                    // Level 1 asks this registry's store, which throws for an unknown uuid; level
                    // 2 asks the secondary manager and also throws when it finds nothing.
                    deviceLookup = getDevice(uuid);
                    break;
                case API_LEVEL2:
                    deviceLookup = ((DeviceDiscoveryManager) discoveryManager.method).getDevice(uuid);
                    if (deviceLookup == null) {
                        throw new StreamException("No device in DM2 with uuid=" + uuid);
                    }
                    break;
            }

            result.device = deviceLookup;

            synchronized (deviceStore) {
                // The summary covers every device in the store, not only the one looked up.
                String summary = DeviceStore.describe(deviceStore.getDevices());
                result.summary = summary;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final synchronized void onStop() {
    }

    public final TransportChannel getInternalTransport(String sid) {
        // Logs and returns null for a sid with no registration, or for one whose channels yield no
        // transport.
        ServiceRegistration disc = (ServiceRegistration) serviceEntries.get(sid);

        if (disc == null) {
            AppLogger.error("RegistrarService", "Service Id is not registered :" + sid, null);
            return null;
        }

        InternalTransport internal = null;

        // A registration is active when one of its channels is memory, and then the memory
        // transport is tried first.
        if (disc.active) {
            internal = (InternalTransport) AppConfig.getPlatform().findService(null, "memory");
        }

        // When the memory transport is not used, each listed service type is looked up in turn
        // until one has a transport; with none the sid has no internal transport.
        if (internal == null) {
            List services = disc.channelIds;

            // The condition stops the loop at the first channel that has a transport; for example,
            // channels a and b, where a has none, give b's transport.
            for (Iterator it = services.iterator(); internal == null && it.hasNext(); ) {
                String serviceType = (String) it.next();
                internal = (InternalTransport) AppConfig.getPlatform().findService(null, serviceType);
            }
            if (internal == null) {
                AppLogger.error("RegistrarService", "No internal transport for :" + sid, null);
                return null;
            }
        }

        AppLogger.info("RegistrarService", "Obtained internal channel :".concat(internal.getChannelId()), null);

        ClientConfig description = disc.exporter;
        TransportChannel channel = null;
        // The registered description's encryption decides between a secure and a plain client
        // transport for this sid.
        if (com.bumptech.glide.ValueFlags.g(description.encryption, EncryptionMode.INTERNAL_ENCRYPTION)) {
            channel = internal.createSecureClientTransport(0, sid);
        } else {
            channel = internal.createClientTransport(0, sid);
        }
        // A placeholder transport is returned as it is, without wrapping.
        if (channel instanceof PlaceholderTransport) {
            return channel;
        } else {
            AppLogger.info("RegistrarService", "Wrapping internal transport for: " + description, null);
            boolean externalEncryption = com.bumptech.glide.ValueFlags.g(description.encryption, EncryptionMode.EXTERNAL_ENCRYPTION);
            boolean securitySupported = AppConfig.getPlatform().hasService(SecureTransport.class);
            if (externalEncryption && securitySupported) {
                android.support.v4.media.session.StringHelpers.checkNotNull(AppConfig.getPlatform().getService(SecureTransport.class));
                throw null;
            } else {
                // Here the channel is wrapped in a CymeRenTransport, with most of the other
                // arguments null.
                return new CymeRenTransport(channel, null, null, null, null, true, null, null, true, null, 0, null, null, null);
            }
        }
    }

    @Override
    public final ArrayList getExplorers() {
        return (ArrayList) DeviceDiscoveryManager.getExplorerIds();
    }

    public final synchronized void notifyCallbacks(CallbackHandler event) {
        // Runs under this object's monitor, the same one invokeServiceRemovedCallback holds, so
        // two notification passes never interleave.
        Set callbacks = callbackCache.w();
        AppLogger.info("RegistrarService", "Invoke callback, number of callbacks=" + callbacks.size(), null);

        for (Iterator it = callbacks.iterator(); it.hasNext(); ) {
            DeviceCallback callback = (DeviceCallback) it.next();
            callbackCache.P(callback, event);
        }
    }

    @Override
    public final void verifyConnectivity(List devices) {
        try {
            // Any exception from the check is logged and not rethrown, so the caller gets no
            // error.
            discoveryManager.checkDevices(devices);
        } catch (Exception e) {
            AppLogger.error("RegistrarService", "Exception in Connectivity Verifier", e);
        }
    }

    public final synchronized void announceDiscoveryRecords(boolean force) {

        AppLogger.info("RegistrarService", "announce discovery records: started=" + started + ",force=" + force, null);
        // Before start, or after stop, nothing is announced; force is passed on unchanged.
        if (started) {
            discoveryManager.reAnnounce(force);
        }
    }

    @Override
    public final void unregisterService(ClientConfig service) {
        Device localDevice = CymeRenUtil.getLocalDevice();
        if (localDevice == null || service == null) {
            AppLogger.error("RegistrarService", "Invalid service input for registerServiceInternal. " + "localDevice: "
                    + (localDevice == null ? "nullDevice" : localDevice.uuid) + ", description : " + (service == null ? "nullDescription" : service.sid), null);
            return;
        }

        String sid = service.sid;

        AppLogger.debug("RegistrarService", "Trying to deRegister " + sid, null);

        // System services stay registered even when asked to unregister, and the call returns
        // without an error.
        if (systemServices.containsKey(sid)) {
            AppLogger.info("RegistrarService", "Don't deregister system service=" + sid, null);
            return;
        }

        // serviceIds is a plain HashSet guarded by its own monitor; the maps below are concurrent
        // and need no lock.
        synchronized (serviceIds) {
            serviceIds.remove(sid);
        }

        registeredServices.remove(sid);
        ServiceRegistration disc = (ServiceRegistration) serviceEntries.remove(sid);

        AppLogger.info("RegistrarService", "remove service from discovery manager, sid=" + sid, null);
        // Only a sid that had a registration produces a callback event, so a second unregister of
        // the same sid notifies nobody.
        if (disc != null) {
            CallbackHandler event = new androidx.appcompat.app.RegistrarCache(this, localDevice, disc, 15);

            notifyCallbacks(event);
        }
    }

    public final void storeServiceRecord(List connections, ClientConfig description, String sourcePackage) {
        AppLogger.debug("RegistrarService", "Registering service " + description.sid + " from package " + sourcePackage, null);
        String serviceName = description.sid;

        boolean active = false;

        // connections must not be null. The registration is marked active as soon as a channel
        // equals memory; for example, [inet, memory] is active and [inet] is not.
        for (Iterator it = connections.iterator(); it.hasNext(); ) {
            String channel = (String) it.next();

            if (channel.equals("memory")) {
                active = true;
                break;
            }
        }

        ServiceRegistration discovery = new ServiceRegistration();
        discovery.exporter = description;
        discovery.channelIds = connections;
        discovery.active = active;
        discovery.ownerPackage = sourcePackage;

        // A later registration under the same sid replaces this one.
        serviceEntries.put(serviceName, discovery);
    }

    @Override
    public final ClientConfig registerService(ClientConfig service, List services)
            throws StreamException {

        if (service == null) {
            throw new StreamException("Cannot register null service description");
        }

        // System Service names should be reserved and cannot be used by applications and services.
        if (systemServices.containsKey(service.sid)) {
            throw new StreamException("Cannot register taken system service names. Service name :"
                    + service.sid);
        }
        // Names that look like callback channels are refused, which keeps them apart from the sids
        // registerCallback generates.
        if (CymeRenUtil.isCallbackChannel(service)) {
            throw new StreamException("Cannot register service with callback name. Service name :" + service.sid);
        }

        ClientConfig unprocessedDescription;

        // Encrypted or restricted services need security support
        if (service.encryption != EncryptionMode.NO_ENCRYPTION.value
                || (service.accessLevel != AccessLevel.ALL.value
                && service.accessLevel != AccessLevel.HIDDEN.value
                && service.accessLevel != AccessLevel.LOCAL.value)) {
            // For example, an unencrypted service with access level ALL, HIDDEN or LOCAL never
            // needs SecureTransport, while any encryption or other level does.
            if (!AppConfig.getPlatform().hasService(SecureTransport.class)) {
                throw new StreamException(
                        "Security not supported, cannot register service requiring Security");
            }
        }

        // A parsed sid takes its description from the descriptor rather than from the argument,
        // and is not added to registeredServices.
        if (parsedServices.containsKey(service.sid)) {
            ServiceDescriptor descriptor = (ServiceDescriptor) this.parsedServices.get(service.sid);
            String packageName = getCallerPackage();
            // A null caller package is rejected as a mismatch.
            if (packageName == null || !packageName.equals(descriptor.packageName)) {
                throw new StreamException("Can't register service, caller registering the service is" +
                        " different from the service parsed from whisperplay.xml");
            } else {
                unprocessedDescription = descriptor.toMessage();
            }

            storeServiceRecord(services, unprocessedDescription, descriptor.packageName);
            synchronized (descriptor) {
                // Wakes any threads waiting on the descriptor's monitor, now that the parsed
                // service is registered.
                descriptor.notifyAll();
            }
            return unprocessedDescription;
        } else {

            // appData is replaced on the caller's own description object before it is stored.
            service.appData = CymeRenUtil.truncateAppData(service.appData, "RegistrarService");
            // Appending the service to the registered service map
            registeredServices.put(service.sid, service);
        }

        unprocessedDescription = service;

        // registeredServices and serviceEntries now refer to this same description object under
        // its sid.
        storeServiceRecord(services, unprocessedDescription, getCallerPackage());

        return unprocessedDescription;
    }

    public final void invokeServiceRemovedCallback(DeviceExplorer explorer, ClientConfig description, Device device) {
        // Each null argument is named in the log; for example, a null explorer and a null device
        // log " Explorer Device".
        if (explorer == null || description == null || device == null) {
            StringBuffer exceptionBuffer = new StringBuffer();
            if (explorer == null) {
                exceptionBuffer.append(" Explorer");
            }
            if (description == null) {
                exceptionBuffer.append(" Description");
            }
            if (device == null) {
                exceptionBuffer.append(" Device");
            }
            AppLogger.error("RegistrarService", "Illegal arguments to serviceLost:" + exceptionBuffer.toString(), null);
            return;
        }
        final String explorerId = explorer.getName();
        if (explorerId == null) {
            AppLogger.error("RegistrarService", "Invalid service input for invokeServiceRemovedCallback. " + "device: "
                    + device.uuid + ", description : " + description.sid, null);
            return;
        }

        ServiceEvent event = new ServiceEvent(device, description, explorerId, 1);
        String lostDeviceUuid = device.uuid;
        String serviceId = description.sid;
        // Holding this object's monitor keeps notifyCallbacks from running during the loop.
        synchronized (this) {
            Set callbacks = callbackCache.w();
            for (Iterator it = callbacks.iterator(); it.hasNext(); ) {
                DeviceCallback callback = (DeviceCallback) it.next();

                // shouldNotifyDevice depends only on the device and the sid, not on the callback,
                // so within one call it gives the same answer for every callback.
                if (!shouldNotifyDevice(lostDeviceUuid, serviceId)) {
                    AppLogger.info("RegistrarService", "Registrar callback skipped, callback=" +
                            CymeRenUtil.deviceCallbackToString(callback) + " for device :" +
                            lostDeviceUuid, null);
                } else {
                    callbackCache.P(callback, event);
                }
            }
        }
    }

    public final boolean shouldNotifyDevice(String deviceUuid, String serviceId) {
        // amzn.aiv services are not notified for devices that have a route over an excluded channel
        if (serviceId.startsWith("amzn.aiv")) {
            Device latestDevice;
            try {
                // A lookup failure is logged and treated as no device, which lets the notification
                // go ahead.
                latestDevice = getDevice(deviceUuid);
            } catch (StreamException e) {
                AppLogger.warning("RegistrarService", "Exception when attempting to get the latest device and invoke hacked callback :" + e.getMessage(), null);
                latestDevice = null;
            }
            // For example, a device with routes over inet and another channel returns false, while
            // one whose routes avoid inet and cloud returns true.
            if (latestDevice != null && latestDevice.getRouteCount() != 0) {
                for (Iterator it = latestDevice.routes.keySet().iterator(); it.hasNext(); ) {
                    String channel = (String) it.next();
                    if (excludedChannels.contains(channel)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final Device getDevice(String uuid)
            throws StreamException {

        // The true flag goes to findDevice unchanged; a null result becomes a StreamException, so
        // callers never receive null.
        Device device = this.deviceStore.findDevice(uuid, true);
        if (device == null) {
            throw new StreamException("No device found with the input uuid=" + uuid);
        }
        return device;
    }

    public final void stopDiscovery() {
        AppLogger.info("RegistrarService", "stop discovery", null);
        AppLogger.info("DiscoveryManager", "Stopping explorers", null);
        // An explorer that fails to stop is logged, and the remaining explorers are still stopped.
        for (Iterator it = DeviceDiscoveryManager.getExplorers().iterator(); it.hasNext(); ) {
            DeviceExplorer explorer = (DeviceExplorer) it.next();
            if (explorer != null) {
                try {
                    explorer.stop();
                } catch (Throwable e) {
                    AppLogger.info("DiscoveryManager", "Fail to stop the explorer", e);
                }
            }
        }
        DeviceDiscoveryManager secondary = (DeviceDiscoveryManager) discoveryManager.method;
        AppLogger.debug("DiscoveryManager2", "stop", null);
        // Under the secondary manager's lock its list is reset to inet and cloud before its
        // services are flushed.
        synchronized (secondary.lock) {
            ((List) secondary.body).clear();
            ((List) secondary.body).add("inet");
            ((List) secondary.body).add("cloud");
            secondary.flushServices();
        }
        ConnectivityVerifier verifier = (ConnectivityVerifier) discoveryManager.body;
        // A second stop finds started false and only logs, so the threads below are shut down once
        // for each start.
        if (!verifier.started) {
            AppLogger.warning("ConnectivityVerifier", "Already stopped, don't stop again", null);
        } else {
            verifier.started = false;
            PingGroup lostVerifier = verifier.pingGroup;
            synchronized (lostVerifier) {
                // The dispatcher is interrupted and joined with a timeout, then the executor is
                // shut down; the found group below goes through the same steps.
                Thread dispatcher = lostVerifier.thread;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        lostVerifier.thread.join(PingGroup.joinTimeout);
                    } catch (InterruptedException e) {
                        AppLogger.warning("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        // Restores the interrupt flag, so the calling thread still sees that it
                        // was interrupted.
                        Thread.currentThread().interrupt();
                    }
                }
                lostVerifier.executor.shutdown(PingGroup.shutdownTimeout, PingGroup.joinTimeout);
            }
            DeviceGroup foundVerifier = verifier.deviceGroup;
            synchronized (foundVerifier) {
                Thread dispatcher = foundVerifier.thread;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        foundVerifier.thread.join(DeviceGroup.joinTimeout);
                    } catch (InterruptedException e) {
                        AppLogger.warning("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        Thread.currentThread().interrupt();
                    }
                }
                foundVerifier.executor.shutdown(DeviceGroup.shutdownTimeout, DeviceGroup.joinTimeout);
            }
        }
    }

    @Override
    public final void addListener(DeviceCallback callback) {
        try {
            // As in removeListener, an IllegalArgumentException from the cache is logged and
            // swallowed.
            callbackCache.l(callback, idLock, SubscriptionCallback.class);
        } catch (IllegalArgumentException e) {
            AppLogger.warning("RegistrarService", "Illegal add listener argument: " + CymeRenUtil.deviceCallbackToString(callback) +
                    " Reason:" + e.getMessage(), null);
        }
    }

    @Override
    public final void updateServiceDevices(ClientConfig serviceDescription, List excludedDeviceUuids) {

        Iterator it = excludedDeviceUuids.iterator();
        while (it.hasNext()) {
            String deviceId = (String) it.next();
        }
        // Runs a forced search over all explorers; with null ids, searchAll only logs a single
        // explorer's failure.
        searchAll(serviceDescription, null, true);
    }

    @Override
    public final void unregisterCallback(DeviceCallback callbackRegistration) {
        String sid = callbackRegistration.callback.sid;
        // The sid registerCallback generated is the key for both removals.
        removeServiceCallback(sid);
    }

    @Override
    public final List getServicesForDevice(Device device) {
        String uuid = device.uuid;
        List services = deviceStore.getServicesFor(uuid);
        // A remote device gets its stored services through collectServices; the local device gets
        // the stored list with every registered application description appended.
        if (!CymeRenUtil.isLocalDevice(device)) {
            return DeviceStore.collectServices(device, services);
        }
        services.addAll(this.registeredServices.values());
        return services;
    }

    @Override
    public final LookupResult getDeviceLevel2(String uuid) {
        return getDeviceInfo(uuid, ApiLevel.API_LEVEL2);
    }

    @Override
    public final String getAppId(String sid) throws StreamException {
        // get the source package name from the parsed service descriptors
        ServiceEntry serviceEntry = (ServiceEntry) parsedServices.get(sid);
        // A parsed descriptor's package comes before a registration's owner, so a sid that is both
        // parsed and registered returns the descriptor's package.
        if (serviceEntry != null) {
            return ((ServiceDescriptor) serviceEntry).packageName;
        } else {
            // get the source package name from the registered service entries
            ServiceRegistration disc = (ServiceRegistration) serviceEntries.get(sid);
            if (disc != null) {
                return disc.ownerPackage;
            }
        }
        throw new StreamException("Unable to get AppId for service: " + sid);
    }

    @Override
    public final void cleanupConsumer(String appId) {
        AppLogger.info("RegistrarService", "cymerenConsumerInit: " + appId, null);
        // get all callback id's for this appId
        String callbackName = CymeRenUtil.CALLBACK_PREFIX + "\\d+_" + java.util.regex.Pattern.quote(appId);
        Iterator entries = serviceEntries.keySet().iterator();
        while (entries.hasNext()) {
            String entry = (String) entries.next();
            // Only the callbacks registered for this app id match: app id "abc" selects
            // "wlink_cb_3_abc", not "wlink_cb_4_xabc" nor a service named "abc". The
            // ConcurrentHashMap key iterator tolerates removal during the loop.
            if (entry.matches(callbackName)) {
                // remove entry from serviceEntries for this callback id
                AppLogger.info("RegistrarService", "Cleaning up callback with id :".concat(entry), null);
                removeServiceCallback(entry);
            }
        }

        // remove all device callbacks ("uuid/sid" keys) registered for the app id
        AppLogger.debug("RegistrarService", "Removing all callbacks for app=" + appId, null);
        AppLogger.info("CallbackConnectionCache", "removing device callbacks for: " + appId, null);
        // Device callbacks are swept only for a non-empty app id.
        if (!CompatUtils.isNullOrEmpty(appId)) {
            ((ReadWriteLock) callbackCache.b).writeLock().lock();
            try {
                for (Iterator it = new ArrayList(((HashMap) callbackCache.c).keySet()).iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    // A key matches when it ends, after a slash, in a callback sid for this app
                    // id, in the same form as the loop above.
                    if (key.matches(".*/" + callbackName)) {
                        callbackCache.W(key);
                    }
                }
            } finally {
                ((ReadWriteLock) callbackCache.b).writeLock().unlock();
            }
        }
    }

    @Override
    public final synchronized void stop() {
        AppLogger.debug("RegistrarService", "Stopping Register Service", null);
        // Clears started and every registration, callback sids included, while holding this
        // object's monitor.
        started = false;
        serviceEntries.clear();
        synchronized (stateHolder) {
            stateHolder.b = new android.support.v4.media.session.AnnouncementRecord();
            stateHolder.a = false;
        }
        callbackCache.p();
    }

    @Override
    public final void cancelSearch(ArrayList explorerList)
            throws StreamException {
        try {
            // An IllegalStateException from the explorers always reaches the caller here as a
            // StreamException.
            DeviceDiscoveryManager.stopSearch(explorerList);
        } catch (IllegalStateException exc) {
            throw new StreamException("Fail to cancel search on explorers", exc);
        }
    }

    @Override
    public final ServiceProcessor getProcessor() {
        // Each call builds a new processor bound to this registry.
        return new ServiceProcessor(this, 10);
    }

    @Override
    public final void setDiscoverable(int type, List explorerList, boolean discoverable)
            throws StreamException {
        AppLogger.info("RegistrarService", "set discoverable=" + discoverable
                + ", explorers=" + String.valueOf(explorerList == null ? null : new HashSet(explorerList)), null);
        try {
            if (discoverable) {
                // A null explorer list applies the change to every explorer id.
                List explorers2Mark = explorerList != null ? explorerList : DeviceDiscoveryManager.getExplorerIds();
                HashSet markedExplorers = DeviceDiscoveryManager.markDiscoverable(explorers2Mark, true);
                DeviceDiscoveryManager.checkFailures("Start discoverable", markedExplorers);
            } else {
                List explorers2Mark = explorerList != null ? explorerList : DeviceDiscoveryManager.getExplorerIds();
                HashSet markedExplorers = DeviceDiscoveryManager.markDiscoverable(explorers2Mark, false);
                DeviceDiscoveryManager.checkFailures("Stop discoverable", markedExplorers);
            }
        } catch (IllegalStateException exc) {
            throw new StreamException("Fail to change discoverability of the explorers", exc);
        }
    }

    @Override
    public final ArrayList findServiceOnDevice(DeviceQuery args) throws StreamException {
        final Device device = args.device;

        if (device == null) {
            throw new StreamException("Device cannot be null");
        }

        // The list holds at most one description; a sid the device lacks gives an empty list, not
        // an error.
        ArrayList descriptions = new ArrayList(1);

        String uuid = device.uuid;
        String sid = args.appId;

        ClientConfig description = this.deviceStore.findService(uuid, sid);
        if (description != null) {
            descriptions.add(description);
        } else {
            AppLogger.info("RegistrarService", "service can't be found on device="
                    + uuid + ", sid=" + args.appId, null);
        }

        return descriptions;
    }

    /** Records the explorers of an endpoint search as searching; their explorer clears each when its search ends. */
    public static void applySearchResults(RegistrarService registrar, DeviceCallback callback, app.search.SearchSettings settings, List<String> explorerIds) {
        for (String explorerId : explorerIds) {
            registrar.activeSearches.add(explorerId);
        }
        // settings is only read for this log line.
        AppLogger.debug("EndpointDiscoveryService", "Searches for " + CymeRenUtil.deviceCallbackToString(callback) + " on " + explorerIds + ", same account: " + settings.sameAccount, null);
    }

    public static void finishSearch(RegistrarService registrar) {
        // Only logs and changes no state.
        AppLogger.debug("EndpointDiscoveryService", "Endpoint search handed on, registrar started: " + registrar.started, null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is
        // thrown as it is; the RuntimeException return type only lets callers write throw before
        // the call.
        throw (T) thrown;
    }
}
