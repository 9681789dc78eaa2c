package app.platform;

import app.remote2.ServiceHandle;
import app.typeface.DeviceRegistry;

import service.RouterConfig;
import service.ServiceServer;

/**
 * Manages the external connection point for the registrar.
 */
public final class RegistrarEndpoint extends ServiceServer {

    /** The associated registrar. */
    public DeviceRegistry registrar;

    /**
     * Constructs a registrar endpoint from the given configuration.
     *
     * @param config configuration
     */
    public RegistrarEndpoint(final RouterConfig config) {
        // The registrar field stays null until loadSystemServices assigns it after construction.
        super(config);
    }

    /**
     * {@inheritDoc}
     *
     * @return always {@code null}
     */
    @Override
    public ServiceHandle getPendingEvent() {
        return null; // no pending registrar events
    }

    /**
     * {@inheritDoc}
     *
     * This class ignores the event.
     */
    @Override
    public void handleEvent(final ServiceHandle handle) {
        // ignore
    }

    /**
     * {@inheritDoc}
     *
     * @return the associated registrar
     */
    @Override
    public DeviceRegistry getRegistrarService(final ServiceHandle handle) {
        // Every handle gets the same registrar, or null if none was assigned.
        return registrar;
    }
}
