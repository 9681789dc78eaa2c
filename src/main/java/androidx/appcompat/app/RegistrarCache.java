package androidx.appcompat.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.work.ServiceClientFactory;
import app.remote2.AppLogger;
import app.remote2.CallbackHandler;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.DeviceServices;
import discovery.CallbackConnectionCache;
import discovery.EndpointEntry;
import discovery.DeviceExplorer;
import discovery.ServiceRegistration;
import discovery.DiscoveryTask;
import discovery.RegistrarService;
import discovery.ServiceUpdate;
import logging.buffer.StreamException;

/**
 * The registrar's and discovery's stores (the constructor picks the role):
 * <ul>
 * <li>RegistrarCache(): the second discovery store; b maps uuid to EndpointEntry, c guards b, d is taken
 * before c by callers that need both. R takes an explorer's devices in, U gives every device.</li>
 * <li>RegistrarCache(cachedTypes): the registrar's callback cache; b is its lock, c maps a callback's key to
 * its connection cache, d the key to the callback. P runs an event on a callback over its cached
 * connection, on that callback's own thread.</li>
 * <li>RegistrarCache(registrar, device, state, 15): the event "a local service is gone", told to each
 * registrar callback as its routes removed.</li>
 * </ul>
 */
public final class RegistrarCache implements CallbackHandler {
    public final Object a;
    public Object b;
    public Object c;
    public Object d;
    public final int kind;

    public RegistrarCache() {
        this.kind = 0;
        this.a = null;
        this.b = new HashMap<String, EndpointEntry>();
        this.c = new Object();
        this.d = new Object();
    }

    public RegistrarCache(Class[] cachedTypes) {
        this.kind = 1;
        this.a = cachedTypes;
        this.b = new ReentrantReadWriteLock();
        this.c = new HashMap<String, CallbackConnectionCache>();
        this.d = new HashMap<String, DeviceCallback>();
    }

    public RegistrarCache(RegistrarService registrar, Device device, ServiceRegistration state, int kind) {
        this.kind = kind;
        this.a = registrar;
        this.b = device;
        this.c = state;
    }

    // ---- the second discovery store ----

    /** The device with its routes and services as one selection. */
    public static DeviceServices q(EndpointEntry entry) {
        return new DeviceServices(new Device(entry.device), new ArrayList<>(entry.services));
    }

    /** Takes in the explorer's devices; an update for each device that is new or changed. */
    public ArrayList R(DeviceExplorer explorer, List selections) {
        ArrayList<ServiceUpdate> updates = new ArrayList<>();
        synchronized (d) {
            synchronized (c) {
                Map<String, EndpointEntry> devices = (Map<String, EndpointEntry>) b;
                for (Object each : selections) {
                    DeviceServices selection = (DeviceServices) each;
                    EndpointEntry entry = devices.get(selection.device.uuid);
                    boolean changed = entry == null;
                    if (entry == null) {
                        entry = new EndpointEntry(new Device(selection.device));
                        devices.put(selection.device.uuid, entry);
                    } else if (selection.device.routes != null) {
                        for (Map.Entry<String, app.typeface.Route> route : selection.device.routes.entrySet()) {
                            if (!String.valueOf(route.getValue()).equals(String.valueOf(entry.device.getRouteCount() == 0 ? null : entry.device.routes.get(route.getKey())))) {
                                entry.device.putRoute(new app.typeface.Route(route.getValue()), route.getKey());
                                changed = true;
                            }
                        }
                    }
                    List<ClientConfig> services = selection.services == null ? new ArrayList<>() : selection.services;
                    if (!String.valueOf(services).equals(String.valueOf(entry.services))) {
                        entry.services = new ArrayList<>(services);
                        changed = true;
                    }
                    if (changed) {
                        ServiceUpdate update = new ServiceUpdate();
                        update.selection = q(entry);
                        updates.add(update);
                    }
                }
            }
        }
        return updates;
    }

    /** An update for every device in the store. */
    public ArrayList U() {
        ArrayList<ServiceUpdate> updates = new ArrayList<>();
        synchronized (c) {
            for (EndpointEntry entry : ((Map<String, EndpointEntry>) b).values()) {
                ServiceUpdate update = new ServiceUpdate();
                update.selection = q(entry);
                updates.add(update);
            }
        }
        return updates;
    }

    // ---- the callback cache ----

    private static String key(DeviceCallback callback) {
        if (callback == null || callback.device == null || callback.callback == null) {
            throw new IllegalArgumentException("A callback needs its device and service");
        }
        return callback.device.uuid + "/" + callback.callback.sid;
    }

    /** Adds the callback, reached through clients of the factory; the type must be one this cache keeps. */
    public void l(DeviceCallback callback, ServiceClientFactory factory, Class type) {
        boolean known = false;
        for (Class cached : (Class[]) a) {
            known |= cached == type;
        }
        if (!known) {
            throw new IllegalArgumentException("Not a cached callback type: " + type);
        }
        String key = key(callback);
        ((ReadWriteLock) b).writeLock().lock();
        try {
            if (!((HashMap) c).containsKey(key)) {
                ((HashMap) c).put(key, new CallbackConnectionCache(callback, factory));
                ((HashMap) d).put(key, callback);
            }
        } finally {
            ((ReadWriteLock) b).writeLock().unlock();
        }
    }

    /** The callbacks now in the cache. */
    public Set w() {
        ((ReadWriteLock) b).readLock().lock();
        try {
            return new HashSet(((HashMap) d).values());
        } finally {
            ((ReadWriteLock) b).readLock().unlock();
        }
    }

    /** Runs the event on the callback's client, on the callback's own thread; unknown callbacks are skipped. */
    public void P(DeviceCallback callback, CallbackHandler event) {
        CallbackConnectionCache cache;
        ((ReadWriteLock) b).readLock().lock();
        try {
            cache = (CallbackConnectionCache) ((HashMap) c).get(key(callback));
        } finally {
            ((ReadWriteLock) b).readLock().unlock();
        }
        if (cache == null) {
            AppLogger.warning("CallbackConnectionCache", "No cached connection for callback " + callback.callback.sid, null);
            return;
        }
        cache.executor.execute(new DiscoveryTask(this, callback, event, cache, 1));
    }

    /** Removes the callback and closes its connection. */
    public void X(DeviceCallback callback) {
        ((ReadWriteLock) b).writeLock().lock();
        try {
            W(key(callback));
        } finally {
            ((ReadWriteLock) b).writeLock().unlock();
        }
    }

    /** Removes the callback under the key; the caller holds the write lock. */
    public void W(String key) {
        CallbackConnectionCache cache = (CallbackConnectionCache) ((HashMap) c).remove(key);
        ((HashMap) d).remove(key);
        if (cache != null) {
            cache.callbackClient.close();
            cache.executor.shutdown();
        }
    }

    /** Removes every callback. */
    public void p() {
        ((ReadWriteLock) b).writeLock().lock();
        try {
            for (Object key : new ArrayList(((HashMap) c).keySet())) {
                W((String) key);
            }
        } finally {
            ((ReadWriteLock) b).writeLock().unlock();
        }
    }

    // ---- the event "a local service is gone" ----

    @Override
    public void onCode(int code) {
    }

    /** Tells the callback that the local device no longer has the service on the channels it was registered on. */
    @Override
    public void onResult(Object client) throws StreamException {
        ServiceRegistration state = (ServiceRegistration) c;
        String channel = state.channelIds == null || state.channelIds.isEmpty() ? null : (String) state.channelIds.get(0);
        ((app.typeface.SubscriptionCallback) client).onRouteRemoved((Device) b, state.exporter, channel);
    }
}
