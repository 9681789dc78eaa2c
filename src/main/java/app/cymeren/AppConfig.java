package app.cymeren;

import java.util.HashMap;

import app.cymeren.platform.ListenerNotifier;
import app.cymeren.platform.PlatformListenerHolder;
import app.remote2.NetworkEvent;
import app.remote2.TaskRunner;

import app.transport.CacheInternalTransport;
import app.transport.ExternalTransport;
import app.transport.InetExternalTransport;
import app.transport.InternalTransport;
import app.transport.MemoryInternalTransport;
import app.typeface.ClientConfig;

/**
 * The running platform: its transports, keyed by channel id, and its services, keyed by type.
 * The in-process "memory" and "cache" transports and the TCP "inet" transport are always there.
 */
public class AppConfig {
    public static AppConfig instance;

    public final HashMap<String, InternalTransport> internalTransports = new HashMap<>();
    public final HashMap<String, ExternalTransport> externalTransports = new HashMap<>();
    public final HashMap<Class, Service> services = new HashMap<>();

    public AppConfig() {
        InternalTransport memory = new MemoryInternalTransport();
        internalTransports.put(memory.getChannelId(), memory);
        InternalTransport cache = new CacheInternalTransport();
        internalTransports.put(cache.getChannelId(), cache);
        ExternalTransport inet = new InetExternalTransport();
        externalTransports.put(inet.getChannelId(), inet);
    }

    public static AppConfig getPlatform() {
        return instance;
    }

    /** Becomes the running platform, configured by config. */
    public void initialize(Object config) {
        instance = this;
    }

    /** Tells the platform listeners that the platform started and can be reached. */
    public void start() {
        TaskRunner.execute("PlatformListeners_started", new ListenerNotifier(PlatformListenerHolder.listeners, 3, 0));
        TaskRunner.execute("PlatformListeners_connected", new ListenerNotifier(PlatformListenerHolder.listeners, 1, 0));
    }

    public void stop() {
    }

    /** A change of the network; platforms hand it to their transports and explorers. */
    public void onNetworkEvent(NetworkEvent event) {
    }

    /** The internal transport registered under name; cc lets a platform pick another. */
    public InternalTransport findService(ClientConfig cc, String name) {
        return internalTransports.get(name);
    }

    public boolean hasService(Class type) {
        return services.containsKey(type);
    }

    public Service getService(Class type) {
        return services.get(type);
    }
}
