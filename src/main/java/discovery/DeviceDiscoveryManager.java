/*
 * Tracks discovered devices and services, and builds HTTP requests, with the role chosen by
 * `mode`. In mode 1 the explorers' callbacks (device found or lost, service added or lost) keep a
 * `DeviceStore` in sync and report to a `RegistrarService`. That instance also drives a
 * `ConnectivityVerifier` and holds a mode-0 instance in `method`, to which it forwards `start3`
 * and network events. The mode-0 instance keeps a `RegistrarCache` and a list of transport ids
 * that are down, and sends the resulting service updates to a `ServiceDiscovery`. Static helpers
 * look explorers up by name in `PlatformCoreManager` and start, stop or restart their searches.
 * `start3` must run before `checkDevices`.
 */
package discovery;

import android.support.v4.media.session.StringHelpers;
import android.support.v4.media.session.AnnouncementRecord;
import androidx.appcompat.app.RegistrarCache;
import connectivity.Checker;
import connectivity.ConnectivityVerifier;
import connectivity.DeviceGroup;
import connectivity.DiscoverThread;
import connectivity.PingEntry;
import connectivity.PingGroup;
import connectivity.Transport;
import connectivity.VerifyThread;
import okhttp3.Headers;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceServices;
import model.DeviceType;
import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import remote.PollFlags;
import app.remote2.CymeRenUtil;
import app.util.CompatUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class DeviceDiscoveryManager implements SearchListener
{
    // Selects the role of this instance: 0 and 1 track discovery, 4 builds a request.
    public final int mode;

    /**
     * Mode 0: the monitor that guards `body`. Mode 1: a synchronized set. Mode 4: the tag map
     * handed to `Request` by `build`.
     */
    public   Object lock;
    /**
     * Mode 0: the local fingerprint last recorded. Mode 1: the nested mode-0 manager. Mode 4: the
     * HTTP method.
     */
    public   Object method;
    /**
     * Mode 0: the list of transport ids that are down. Mode 1: the `ConnectivityVerifier`. Mode 4:
     * the `RequestBody`.
     */
    public   Object body;
    /**
     * Mode 0: the `ServiceDiscovery` that receives updates. Mode 1: the `RegistrarService`. Mode
     * 4: the `HttpUrl`, which must be set before `build`.
     */
    public   Object owner;
    /**
     * Mode 0: the `RegistrarCache` of endpoints. Mode 1: the `DeviceStore`. Mode 4: the
     * `Headers.Builder`.
     */
    public   Object helper;

    /**
     * Only mode 4 gets defaults: method "GET" and a headers builder. Any other mode leaves every field
     * null.
     */
    public DeviceDiscoveryManager(final int mode) {
        this.mode = mode;
        switch (mode) {
            case 4: {
                this.method = "GET";
                this.helper = new Headers.Builder();
            }

        }
    }

    /**
     * Mode-0 constructor. The down-transport list starts empty and `method` starts null, so the
     * fingerprint has no baseline until `start3` stores one.
     */
    public DeviceDiscoveryManager(final ServiceDiscovery owner) {
        this.mode = 0;
        this.helper = new RegistrarCache();
        this.body = new ArrayList();
        this.lock = new Object();
        this.method = null;
        this.owner = owner;
    }

    /**
     * Mode-1 constructor. The verifier's `DeviceGroup` is built on the same `PingGroup` the
     * verifier holds, so both work on one ping set. `started` stays false until `start3`.
     */
    public DeviceDiscoveryManager(final RegistrarService registrarService, final ServiceDiscovery stateStore) {
        this.mode = 1;
        this.owner = registrarService;
        this.helper = registrarService.deviceStore;
        final ConnectivityVerifier body = new ConnectivityVerifier();
        body.pingGroup = new PingGroup(this);
        final DeviceGroup deviceGroup = new DeviceGroup(this, body.pingGroup);
        final PingGroup c = body.pingGroup;
        body.deviceGroup = deviceGroup;
        body.pingGroup = c;
        body.started = false;
        this.body = body;
        this.lock = Collections.synchronizedSet(new HashSet<Object>());
        // The nested mode-0 manager reports to `stateStore`. `onNetworkEvent`, `start3` and
        // `reAnnounce` reach it through `method`.
        this.method = new DeviceDiscoveryManager(stateStore);
    }

    /**
     * Mode-4 constructor, seeded from an existing request. Tags start empty in a `LinkedHashMap`,
     * which keeps their insertion order.
     */
    public DeviceDiscoveryManager(final Request request) {
        this.mode = 4;
        this.owner = request.url();
        this.method = request.method();
        this.body = request.body();
        this.lock = new java.util.LinkedHashMap<Class<?>, Object>();
        this.helper = request.headers().newBuilder();
    }

    /**
     * Restarts the search on each named explorer and returns the ids that failed. An id fails if
     * no explorer has that name, or if `restartSearch` threw. For example, ids [a, b] where a is
     * unknown and b restarts cleanly return {a}. This method does not call `checkFailures`, so the
     * caller decides whether failures are fatal.
     */
    public static HashSet markDiscoverable(final List<String> discoverable, final boolean b) {
        final HashSet<String> set = new HashSet<String>();
        for (final String id : discoverable) {
            final DeviceExplorer explorer = findExplorer(id);
            if (explorer != null) {
                // When b is false, found explorers are skipped and do not count as failures.
                if (!b) {
                    continue;
                }
                try {
                    explorer.restartSearch();
                    continue;
                }
                catch (Throwable t) {
                    AppLogger.error("DiscoveryManager", "Failed to mark discoverable for explorer, explore id=" + id, t);
                }
            }
            // Reached for unknown ids, and for found explorers whose restart threw. Successful
            // restarts and skips leave the loop through `continue` first.
            set.add(id);
        }
        return set;
    }

    /**
     * Returns the explorer names in the order the registry's values are iterated. The list is
     * sized to the exact count, so it holds no spare capacity.
     */
    public static ArrayList getExplorerIds() {
        final Collection<DeviceExplorer> explorers = getExplorers();
        final ArrayList list = new ArrayList<String>(explorers.size());
        final Iterator<DeviceExplorer> iterator = explorers.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().getName());
        }
        return list;
    }

    /**
     * Returns null for a null or empty name without touching the registry. Otherwise it returns
     * whatever the registry maps to that name.
     */
    public static DeviceExplorer findExplorer(final String s) {
        if (CompatUtils.isNullOrEmpty(s)) {
            return null;
        }
        return (DeviceExplorer) PlatformCoreManager.getInstance().explorersByName.get(s);
    }

    public static Collection getExplorers() {
        return PlatformCoreManager.getInstance().explorersByName.values();
    }

    /**
     * Keeps the explorers whose protocol equals `s`. `s.equals` is called on the argument, so `s`
     * must not be null. The set starts at twice the explorer count.
     */
    public static HashSet getExplorersByType(final String s) {
        final Collection<DeviceExplorer> explorers = getExplorers();
        final HashSet<DeviceExplorer> set = new HashSet<DeviceExplorer>(explorers.size() * 2);
        for (final DeviceExplorer deviceExplorer : explorers) {
            if (s.equals(deviceExplorer.getProtocol())) {
                set.add(deviceExplorer);
            }
        }
        return set;
    }

    /**
     * Starts the search on the named explorers, or on every explorer when the list is null. It
     * then throws through `checkFailures` if any id failed. An unknown id is recorded as given; a
     * found explorer that threw is recorded by its own name.
     */
    public static void searchExplorers(List<String> explorerIds, final boolean b) {
        if (explorerIds == null) {
            explorerIds = getExplorerIds();
        }
        final HashSet<String> set = new HashSet<String>();
        for (final String id : explorerIds) {
            final DeviceExplorer explorer = findExplorer(id);
            String id2;
            if (explorer != null) {
                try {
                    explorer.startSearch();
                    continue;
                }
                catch (Throwable t) {}
                // Reached only when `startSearch` threw, because a successful call leaves through
                // `continue`.
                AppLogger.error("DiscoveryManager", "Fail to search on explorer, explorer id=" + explorer.getName(), null);
                id2 = explorer.getName();
            }
            else {
                id2 = id;
            }
            set.add(id2);
        }
        checkFailures("Start search", set);
    }

    /**
     * Stops the search on the named explorers, or on every explorer when the argument is null. It
     * collects unknown ids and explorers whose `stop` threw, then lets `checkFailures` throw if
     * the set is not empty.
     */
    public static void stopSearch(ArrayList explorerIds) {
        if (explorerIds == null) {
            explorerIds = getExplorerIds();
        }
        final HashSet<String> set = new HashSet<String>();
        for (final String s : (List<String>)explorerIds) {
            final DeviceExplorer explorer = findExplorer(s);
            if (explorer != null) {
                try {
                    explorer.stopSearch();
                    continue;
                }
                catch (Throwable t) {
                    AppLogger.error("DiscoveryManager", "Failed to mark discoverable for explorer, explore id=" + s, t);
                }
            }
            set.add(s);
        }
        checkFailures("Stop search", set);
    }

    /**
     * Returns quietly on an empty set; otherwise it names the action and the ids. For example,
     * "Start search" with {x} gives "Start search failed on explorers, explorers ids=[x]".
     */
    public static void checkFailures(final String s, final HashSet set) {
        if (!set.isEmpty()) {
            throw new IllegalStateException(s + " failed on explorers, explorers ids=" + set);
        }
    }

    /**
     * Mode-4 only: it casts `owner`, `method`, `helper`, `body` and `lock` to the request parts. A
     * mode-4 manager built from the int constructor has no URL, so `build` throws until `owner` is
     * filled.
     */
    public final Request build() {
        if (this.owner == null) {
            throw new IllegalStateException("url == null");
        }
        return new Request((HttpUrl) this.owner, (String) this.method, ((Headers.Builder) this.helper).build(), (RequestBody) this.body, (Map<Class<?>, ?>) this.lock);
    }

    /**
     * Records a device reported by an explorer and returns true when the store changed. Steps:
     * reject the local device, take a snapshot of the known devices under the store's lock, look
     * for a known device with the same CDS id, insert or update the entry under the lock again,
     * and finally replay any transferred services.
     */
    public final boolean onDeviceFound(final DeviceExplorer deviceExplorer, final Device device) {
        if (CymeRenUtil.isLocalDevice(device)) {
            AppLogger.warning("DiscoveryManager", "Local device re-discovered again! This should not happen", null);
            return false;
        }
        final DeviceStore serviceRegistry = (DeviceStore) this.helper;
        final ArrayList<Device> list;
        synchronized (serviceRegistry) {
            // Copying the devices out lets the CDS scan and the `onDeviceLost` call below run
            // outside the store's lock.
            list = new ArrayList<Device>(serviceRegistry.entries.size());
            for (final Object entry : serviceRegistry.entries.entrySet()) {
                final Device f = serviceRegistry.deviceOf((Map.Entry) entry);
                if (f != null) {
                    list.add(f);
                }
            }
        }
        // A known device with the same CDS id as the new one counts as its duplicate.
        Device findDuplicate = null;
        final String cdsId = device.cdsId;
        // A null or empty CDS id on the new device skips the scan, so no device is treated as a
        // duplicate.
        if (!CompatUtils.isNullOrEmpty(cdsId) && list.size() != 0) {
            for (final Device candidate : list) {
                final String candidateCdsId = candidate.cdsId;
                if (!CompatUtils.isNullOrEmpty(candidateCdsId) && cdsId.equalsIgnoreCase(candidateCdsId)) {
                    AppLogger.error("WPDeviceUtil", "Found CdsId in list:" + CymeRenUtil.deviceToString(candidate), null);
                    findDuplicate = candidate;
                    break;
                }
            }
        }
        List services;
        if (findDuplicate != null) {
            // Only a duplicate of the WHISPERCAST_DISPLAY type is replaced. Any other duplicate is
            // logged, and the new device is still added next to it.
            if (findDuplicate.deviceType == DeviceType.WHISPERCAST_DISPLAY.value) {
                AppLogger.info("DiscoveryManager", "Found duplicate WhisperCast device - removing and transferring services", null);
                // The duplicate's services are read before `onDeviceLost` drops this explorer from
                // its entry, so they can be moved to the new device below.
                services = ((DeviceStore) this.helper).getServicesFor(findDuplicate.uuid);
                this.onDeviceLost(deviceExplorer, findDuplicate);
            }
            else {
                AppLogger.error("DiscoveryManager", "Found CDS Duplicate that is not a WhisperCastDisplay! New Device=" + CymeRenUtil.deviceToString(device) + " duplicate=" + CymeRenUtil.deviceToString(findDuplicate), null);
                services = null;
            }
        }
        else {
            services = null;
        }
        final DeviceStore serviceRegistry2 = (DeviceStore) this.helper;
        boolean b;
        synchronized (serviceRegistry2) {
            final String deviceId = device.uuid;
            DeviceEntry deviceEntry = (DeviceEntry) serviceRegistry2.entries.get(deviceId);
            boolean added = false;
            if (deviceEntry == null) {
                deviceEntry = new DeviceEntry(null, device);
                serviceRegistry2.entries.put(deviceId, deviceEntry);
                added = true;
            }
            // The non-short-circuit `|` makes `update` run even on a freshly inserted entry. With
            // `||`, a new entry would never receive this explorer's data.
            b = added | deviceEntry.update(deviceExplorer, device);
        }
        AppLogger.info("DiscoveryManager", "deviceFound(): uuid=" + CymeRenUtil.deviceToString(device) + " explorer=" + deviceExplorer.getName() + " updated=" + b, null);
        if (b) {
            ((RegistrarService)this.owner).getClass();
            // Services are replayed only when the store changed. Each one goes through
            // `onServiceAdded`, so access checks and callbacks apply to the new device.
            if (services != null) {
                for (final ClientConfig clientConfig : (List<ClientConfig>)services) {
                    AppLogger.error("DiscoveryManager", "service transferred: device=" + CymeRenUtil.deviceToString(device) + ", service=" + clientConfig.sid, null);
                    this.onServiceAdded(deviceExplorer, clientConfig, device);
                }
            }
        }
        return b;
    }

    /**
     * Detaches one explorer from a device's entry. Removed-service callbacks fire only if that
     * detach reports a change. An unknown uuid gives false, and nothing is notified.
     */
    public final void onDeviceLost(final DeviceExplorer deviceExplorer, final Device device) {
        // Read before the entry changes, so the callbacks see the services the device had while
        // the explorer still reported it.
        final List services = ((DeviceStore)this.helper).getServicesFor(device.uuid);
        final DeviceStore serviceRegistry = (DeviceStore)this.helper;
        boolean removeExplorer;
        synchronized (serviceRegistry) {
            final String deviceId = device.uuid;
            if (serviceRegistry.entries.containsKey(deviceId)) {
                removeExplorer = ((DeviceEntry) serviceRegistry.entries.get(deviceId)).removeExplorer(deviceExplorer);
            }
            else {
                removeExplorer = false;
            }
        }
        AppLogger.error("DiscoveryManager", "deviceLost(): uuid=" + CymeRenUtil.deviceToString(device) + " explorer=" + deviceExplorer.getName() + " updated=" + removeExplorer, null);
        if (removeExplorer) {
            if (services != null) {
                final Iterator<ClientConfig> iterator = services.iterator();
                while (iterator.hasNext()) {
                    ((RegistrarService)this.owner).invokeServiceRemovedCallback(deviceExplorer, iterator.next(), device);
                }
            }
            ((RegistrarService)this.owner).getClass();
        }
    }

    /**
     * Mode 0: wraps the single selection in a list and lets the cache turn it into updates. Events
     * from an explorer whose protocol is in the down-transport list are dropped. The work runs
     * under `lock`, so it cannot interleave with `onNetworkEvent` rebuilding that list.
     */
    public final void onEvent(final DeviceExplorer deviceExplorer, final DeviceServices deviceSelection) {
        final ArrayList<DeviceServices> list = new ArrayList<DeviceServices>();
        list.add(deviceSelection);
        final Object lock;
        synchronized (lock = this.lock) {
            if (!((List)this.body).contains(deviceExplorer.getProtocol())) {
                final ArrayList attach = ((RegistrarCache)this.helper).R(deviceExplorer, list);
                if (!attach.isEmpty()) {
                    ((ServiceDiscovery)this.owner).dispatch(attach);
                }
            }
        }
    }

    /**
     * Mode 0: strips routes for every down transport from each cached endpoint, and sends one
     * `ServiceUpdate` per endpoint that lost at least one route. Endpoints with nothing removed
     * leave `removed` null and are skipped. The cache locks are taken as `d`, then `c`, and the
     * dispatch happens after both are released.
     */
    public final void flushServices() {
        if (!((List)this.body).isEmpty()) {
            final RegistrarCache registry = (RegistrarCache)this.helper;
            final List list = (List)this.body;
            registry.getClass();
            final ArrayList<ServiceUpdate> list2 = new ArrayList<ServiceUpdate>();
            synchronized (registry.d) {
                synchronized (registry.c) {
                    for (final EndpointEntry endpointEntry : (Collection<EndpointEntry>) ((Map)registry.b).values()) {
                        final ServiceUpdate serviceUpdate = new ServiceUpdate();
                        for (final String s : (List<String>) list) {
                            if (endpointEntry.device.routes.remove(s) != null) {
                                ServiceUpdate.add(serviceUpdate, s);
                            }
                        }
                        if (serviceUpdate.removed == null) {
                            continue;
                        }
                        // The update carries the endpoint's selection as it stands after the
                        // removals.
                        serviceUpdate.selection = RegistrarCache.q(endpointEntry);
                        list2.add(serviceUpdate);
                    }
                }
            }
            if (!list2.isEmpty()) {
                ((ServiceDiscovery)this.owner).dispatch(list2);
            }
        }
    }

    /**
     * Mode 0 reads the cache under lock `c` and returns a new `Device` built from the cached one,
     * or null when the id is absent. Other modes ask the `DeviceStore` with the flag set to true.
     */
    public final Device getDevice(final String s) {
        switch (this.mode) {
            case 0: {
                final RegistrarCache registry = (RegistrarCache)this.helper;
                final Object serviceLock = registry.c;
                synchronized (serviceLock) {
                    final EndpointEntry endpointEntry = ((Map<String, EndpointEntry>)registry.b).get(s);
                    if (endpointEntry != null) {
                        return new Device(endpointEntry.device);
                    }
                    return null;
                }
            }
            default: {
                return ((DeviceStore) this.helper).findDevice(s, true);
            }
        }
    }

    /**
     * Mode 4: replaces every value of header `s` with the single value `s2`.
     */
    public final void storeRecord(final String s, final String s2) {
        final Headers.Builder store = (Headers.Builder)this.helper;
        store.getClass();
        store.removeAll(s);
        store.add(s, s2);
    }

    /**
     * Mode 4: validates before assigning, so a rejected call leaves `method` and `body` unchanged.
     * An empty method fails. A body fails with a method that okhttp says takes none, for example
     * "GET". No body fails for POST, PUT, PATCH, PROPPATCH and REPORT. "DELETE" with a null body
     * passes.
     */
    public final void setMethod(final String s, final RequestBody requestBody) {
        if (s.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        if (requestBody != null && !okhttp3.internal.http.HttpMethod.permitsRequestBody(s)) {
            throw new IllegalArgumentException(StringHelpers.concat("method ", s, " must not have a request body."));
        }
        if (requestBody == null && (s.equals("POST") || s.equals("PUT") || s.equals("PATCH") || s.equals("PROPPATCH") ||
                s.equals("REPORT"))) {
            throw new IllegalArgumentException(StringHelpers.concat("method ", s, " must have a request body."));
        }
        this.method = s;
        this.body = requestBody;
    }

    /**
     * Updates availability after a network change.
     */
    public final void onNetworkEvent(final NetworkEvent networkEvent) {
        switch (this.mode) {
            case 0: {
                // Mode 0 rebuilds the down-transport list from scratch. With no network, both
                // "inet" and "cloud" are down. With a network but no wifi or ethernet, only "inet"
                // is down. Otherwise the list stays empty.
                AppLogger.error("DiscoveryManager2", "onNetworkEvent: " + networkEvent, null);
                synchronized (this.lock) {
                    ((List)this.body).clear();
                    if (!networkEvent.networkConnected) {
                        ((List)this.body).add("inet");
                        ((List)this.body).add("cloud");
                    }
                    else if (!networkEvent.wifiOrEthernetConnected) {
                        ((List)this.body).add("inet");
                    }
                    // The routes on the newly down transports are stripped while `lock` is still
                    // held, so `onEvent` cannot add them back in between.
                    this.flushServices();
                }
                return;
            }
            // Mode 1 updates the nested mode-0 manager first, then each explorer. It then purges
            // verifier state for each transport gathered below.
            default: {
                AppLogger.error("DiscoveryManager", "onNetworkEvent " + networkEvent.toString(), null);
                final HashSet<String> set = new HashSet<String>();
                final Collection<DeviceExplorer> explorers = getExplorers();
                ((DeviceDiscoveryManager)this.method).onNetworkEvent(networkEvent);
                for (final DeviceExplorer deviceExplorer : explorers) {
                    deviceExplorer.onNetworkEvent(networkEvent);
                    final String type = deviceExplorer.getProtocol();
                    // Transports that are down or not known are collected below.
                    checkTransport: {
                        final boolean b;
                        // "cloud" needs any network, "inet" needs wifi or ethernet, and "bt" needs
                        // bluetooth. A transport that is up skips the add through `continue`.
                        if ("cloud".equals(type)) {
                            b = networkEvent.networkConnected;
                        }
                        else if ("inet".equals(type)) {
                            b = networkEvent.wifiOrEthernetConnected;
                        }
                        else {
                            if (!"bt".equals(type)) {
                                break checkTransport;
                            }
                            b = networkEvent.bluetoothEnabled;
                        }
                        if (b) {
                            continue;
                        }
                    }
                    set.add(deviceExplorer.getProtocol());
                }
                // Each collected transport id is purged from the ping entries, the device
                // transports, and the checks keyed by that transport.
                for (String s : set) {
                    final ConnectivityVerifier connectivityVerifier = (ConnectivityVerifier)this.body;
                    // A null or empty protocol throws at this point, which leaves the ids after it
                    // in the set unpurged.
                    if (CompatUtils.isNullOrEmpty(s)) {
                        connectivityVerifier.getClass();
                        throw new IllegalArgumentException(StringHelpers.concat("Invalid transport id=", s));
                    }
                    final PingGroup pingGroup = connectivityVerifier.pingGroup;
                    synchronized (pingGroup) {
                        // Entries are removed through the iterator, so the collection can shrink
                        // while it is being walked.
                        for (final Iterator iterator2 = pingGroup.entries.iterator(); iterator2.hasNext();) {
                            if (s.equals(((PingEntry) iterator2.next()).id)) {
                                iterator2.remove();
                            }
                        }
                    }
                    final DeviceGroup deviceGroup = connectivityVerifier.deviceGroup;
                    synchronized (deviceGroup) {
                        for (final Iterator iterator3 = deviceGroup.transports.iterator(); iterator3.hasNext();) {
                            if (s.equals(((Transport) iterator3.next()).transportId)) {
                                iterator3.remove();
                            }
                        }
                        for (final Iterator iterator4 = deviceGroup.checks.entrySet().iterator(); iterator4.hasNext();) {
                            if (s.equals(((Transport) ((Map.Entry) iterator4.next()).getKey()).transportId)) {
                                iterator4.remove();
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 1: re-announces after the local device may have changed. It always stores the current
     * fingerprint in the nested manager. Only when the fingerprint differs from the stored one
     * does it clear the "tcomm" explorer's device cache, update the state store's local device,
     * and send a full cache snapshot. Every explorer's search is then restarted either way, and a
     * failure is logged rather than thrown.
     */
    public final void reAnnounce(final boolean b) {
        final AnnouncementRecord update = ((RegistrarService)this.owner).stateHolder.current();
        AppLogger.error("DiscoveryManager", "reAnnounceDiscoveryRecords() update=" + update, null);
        final DeviceDiscoveryManager discoveryManager2 = (DeviceDiscoveryManager)this.method;
        final String s = (String)discoveryManager2.method;
        final Device localDevice = CymeRenUtil.getLocalDevice();
        final String fingerprint = localDevice.fingerprint;
        discoveryManager2.method = fingerprint;
        if (!java.util.Objects.equals(s, fingerprint)) {
            DeviceExplorer tcommExplorer = null;
            for (final DeviceExplorer deviceExplorer : (Collection<DeviceExplorer>) PlatformCoreManager.getInstance().explorersByName.values()) {
                if ("tcomm".equals(deviceExplorer.getName())) {
                    tcommExplorer = deviceExplorer;
                    break;
                }
            }
            if (tcommExplorer != null) {
                tcommExplorer.clearDeviceCache();
            }
            // The nested manager's `lock` is held around the snapshot, the same lock `onEvent` and
            // `onNetworkEvent` take.
            synchronized (discoveryManager2.lock) {
                final ServiceDiscovery stateStore = (ServiceDiscovery)discoveryManager2.owner;
                synchronized (stateStore.lock) {
                    stateStore.localDevice = localDevice;
                }
                final ArrayList snapshotAll = ((RegistrarCache)discoveryManager2.helper).U();
                if (!snapshotAll.isEmpty()) {
                    ((ServiceDiscovery)discoveryManager2.owner).dispatch(snapshotAll);
                }
            }
        }
        for (final DeviceExplorer deviceExplorer2 : (Collection<DeviceExplorer>) getExplorers()) {
            try {
                deviceExplorer2.restartSearch();
            }
            catch (Exception ex3) {
                AppLogger.warning("DiscoveryManager", "Explorer " + ((deviceExplorer2 != null) ? deviceExplorer2.getName() : "null") + " failed adding discovery record for " + update.services, ex3);
            }
        }
    }

    /**
     * Mode 4: drops every value of header `s`.
     */
    public final void forget(final String s) {
        ((Headers.Builder)this.helper).removeAll(s);
    }

    /**
     * The service is stored first in every case. The added callback fires only if the service is
     * accessible at the rank derived from the remote device and the local device; otherwise the
     * skip is logged.
     */
    public final void onServiceAdded(final DeviceExplorer deviceExplorer, final ClientConfig clientConfig, final Device device) {
        ((DeviceStore)this.helper).addService(clientConfig, device);
        final RegistrarService registrarService = (RegistrarService)this.owner;
        registrarService.getClass();
        if (CymeRenUtil.isAccessibleAtLevel(clientConfig, CymeRenUtil.getDeviceRank(device, CymeRenUtil.getLocalDevice()))) {
            registrarService.notifyCallbacks(new ServiceEvent(device, clientConfig, deviceExplorer.getName(), 0));
        }
        else {
            AppLogger.error("RegistrarService", "Service :" + clientConfig + ": from device :" + CymeRenUtil.deviceToString(device) + " to be accessed from this device. Skipping serviceAdded callback", null);
        }
    }

    /**
     * The removed callback fires only when the store reports that the service was removed.
     */
    public final void onServiceLost(final DeviceExplorer deviceExplorer, final ClientConfig clientConfig, final Device device) {
        AppLogger.error("DiscoveryManager", "serviceLost: device=" + device.uuid + ", service=" + clientConfig.sid + ", explorer=" + deviceExplorer.getName(), null);
        if (((DeviceStore)this.helper).removeCallback(device.uuid, clientConfig.sid)) {
            ((RegistrarService)this.owner).invokeServiceRemovedCallback(deviceExplorer, clientConfig, device);
        }
    }

    /**
     * Mode 0 records the local device in the state store, sets the fingerprint baseline that
     * `reAnnounce` compares against, and empties the down-transport list. Mode 1 starts the
     * verifier threads once, starts the nested manager, then calls `init` on every explorer with
     * this instance and the owner.
     */
    public final void start3() {
        switch (this.mode) {
            case 0: {
                final Device localDevice = CymeRenUtil.getLocalDevice();
                final ServiceDiscovery stateStore = (ServiceDiscovery)this.owner;
                synchronized (stateStore.lock) {
                    stateStore.localDevice = localDevice;
                }
                this.method = localDevice.fingerprint;
                synchronized (this.lock) {
                    ((List)this.body).clear();
                }
                return;
            }
            default: {
                AppLogger.error("DiscoveryManager", "starting explorers", null);
                final ConnectivityVerifier connectivityVerifier = (ConnectivityVerifier)this.body;
                // The `started` flag keeps a second call from creating a second pair of threads.
                // It is set only after both threads have started.
                if (!connectivityVerifier.started) {
                    final PingGroup c = connectivityVerifier.pingGroup;
                    synchronized (c) {
                        final PollFlags d = c.flags;
                        synchronized (d) {
                            // The flag is cleared under its own monitor before a new thread is
                            // given the flags.
                            d.set(1, false);
                        }
                        c.thread = new VerifyThread(c, c.manager, c.flags);
                        c.thread.start();
                    }
                    final DeviceGroup b = connectivityVerifier.deviceGroup;
                    synchronized (b) {
                        final PollFlags f = b.flags;
                        synchronized (f) {
                             f.set(6, false);
                        }
                        b.thread = new DiscoverThread(b, b.manager, b.flags, b.pingGroup);
                        b.thread.start();
                    }
                    connectivityVerifier.started = true;
                }
                else {
                    AppLogger.debug("ConnectivityVerifier", "Already started, don't start again", null);
                }
                ((DeviceDiscoveryManager)this.method).start3();
                final ArrayList<DeviceExplorer> list = new ArrayList<DeviceExplorer>();
                AppLogger.error("DiscoveryManager", "update=" + ((RegistrarService)this.owner).stateHolder.current(), null);
                for (final DeviceExplorer deviceExplorer : (Collection<DeviceExplorer>) getExplorers()) {
                    deviceExplorer.init(this, (RegistrarService)this.owner);
                }
                final PlatformCoreManager instance = PlatformCoreManager.getInstance();
                for (final DeviceExplorer deviceExplorer2 : list) {
                    final String name = deviceExplorer2.getName();
                    ((DeviceExplorer) instance.explorersByName.remove(name)).stop();
                }
                return;
            }
        }
    }

    /**
     * Replaces the set of transports the verifier checks. It throws if the verifier has not been
     * started by `start3`. A null or empty list changes nothing and is only logged.
     */
    public final void checkDevices(final List list) {
        final ConnectivityVerifier connectivityVerifier = (ConnectivityVerifier)this.body;
        if (!connectivityVerifier.started) {
            throw new IllegalStateException("Can't check devices before validator is started");
        }
        if (list != null && !list.isEmpty()) {
            final DeviceGroup b = connectivityVerifier.deviceGroup;
            synchronized (b) {
                // The transport set is swapped in one locked block, so readers holding the group's
                // monitor never see it half filled.
                final HashSet fromList = DeviceGroup.fromList(list);
                b.transports.clear();
                b.transports.addAll(fromList);
            }

            synchronized (b) {
                // Only finished checks are dropped; checks still running stay in the map.
                final Iterator iterator = b.checks.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (((Checker) ((Map.Entry) iterator.next()).getValue()).isDone()) {
                        iterator.remove();
                    }
                }
            }

            final PingGroup c = connectivityVerifier.pingGroup;
            synchronized (c) {
                // All ping entries are cleared, whichever transports they belong to.
                c.entries.clear();
            }
        }
        else {
            AppLogger.info("ConnectivityVerifier", "No devices to verifiy, return", null);
        }
    }
}
