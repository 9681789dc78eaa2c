package app.cymeren;

import java.util.HashMap;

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
