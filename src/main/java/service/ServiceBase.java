package service;

import app.builder.ServiceProcessor;
import app.transport.InternalTransport;
import app.typeface.ClientConfig;
import app.typeface.ServiceQuery;

/**
 * A service of this device that a server serves: its description (sid first), the processor
 * that answers each connection, and the hooks the server calls as it starts and stops.
 */
public abstract class ServiceBase {
    public ClientConfig description;

    /** A new processor for one connection. */
    public abstract ServiceProcessor getProcessor();

    public Object getServiceImplementation() {
        return this;
    }

    public ClientConfig getDescription() {
        return description;
    }

    public ServiceQuery getServiceQuery(boolean enabled) {
        return null;
    }

    /** The types kept in the service's callback cache; null for none. */
    public Class[] getCachedTypes() {
        return null;
    }

    /** Timeout for the service's connections in ms; 0 waits without end. */
    public int getTimeout() {
        return 0;
    }

    public AccessLevel checkAccess(InternalTransport channel) {
        return AccessLevel.DEFAULT;
    }

    public void start() {
    }

    public void stop() {
    }

    /** Called once the server no longer serves the service. */
    public void onStop() {
    }
}
