package app.platform;

import java.util.Map;

/**
 * Contains a service router and the set of services it routes.
 */
public final class ServiceGroup {
    /** Map of loaded service objects. */
    public Map services;
    /** The router that routes the fore-mentioned services. */
    public RegistrarEndpoint router;
}
