package app.platform;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.transport.InternalTransport;
import app.typeface.ClientConfig;

import service.AccessLevel;
import service.ServiceBase;

/**
 * Handles access for Cached Services.
 */
public abstract class CachingService extends ServiceBase {


    /** Default timeout value (10s). */
    public static final int TIMEOUT_MILLIS = (int)TimeUnit.SECONDS.toMillis(10L);

    /**
     * Constructs a new Caching Service.
     */
    public CachingService() {
        description = null;


        // Cached types.
        final Class[] cachedTypes = getCachedTypes();
        final HashMap cachedTypesMap = new HashMap();

        // A null result from getCachedTypes is allowed and skips the loop.
        if (cachedTypes != null) {
            for (Class cachedType:cachedTypes) {
                cachedTypesMap.put(cachedType, null);
            }
        }
        // This is called from the base constructor before any subclass constructor body runs, so
        // createCache must not rely on subclass fields.
        description = createCache();
    }

    public abstract ClientConfig createCache();

    /**
     * {@inheritDoc}
     * Sets default caching timeout value.
     */
    @Override
    public final int getTimeout() {
        // Always 10000 ms, and subclasses cannot change it because the method is final.
        return TIMEOUT_MILLIS;
    }


    /**
     * {@inheritDoc}
     * Allows access for the "cache" channel.
     */
    @Override
    public final AccessLevel checkAccess(InternalTransport channel) {
        // Exact, case-sensitive match on "cache", the transport name findService picks for cached
        // services. A null channel throws.
        if (channel.getChannelId().equals("cache")) {
            return AccessLevel.ALLOW;
        }
        return AccessLevel.DEFAULT;
    }

}
