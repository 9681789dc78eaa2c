package discovery;

import androidx.appcompat.app.RegistrarCache;
import app.builder.ServiceProcessor;
import app.platform.CachingService;
import app.remote2.AppLogger;
import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceServices;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import logging.buffer.StreamException;

/**
 * The level-2 endpoint discovery service ("amzn.endpoint"): the state the second discovery store
 * hands on (the local device as last announced, and each remote device with its routes and
 * services as its last update gave them), and the searches on named explorers.
 */
public final class ServiceDiscovery extends CachingService {
    public final RegistrarService registrar;
    public final RegistrarCache callbackCache;
    /** Guards localDevice. */
    public final Object lock = new Object();
    public Device localDevice;
    /** The endpoints by device uuid, as the updates left them. */
    public final Map<String, DeviceServices> endpoints = new ConcurrentHashMap<>();

    public ServiceDiscovery(final RegistrarService registrar, final RegistrarCache callbackCache) {
        this.registrar = registrar;
        this.callbackCache = callbackCache;
    }

    @Override
    public ClientConfig createCache() {
        final ClientConfig description = new ClientConfig();
        description.sid = "amzn.endpoint";
        description.accessLevel = AccessLevel.ALL.value;
        return description;
    }

    /** Nothing of this service is called over a connection. */
    @Override
    public ServiceProcessor getProcessor() {
        return null;
    }

    /** Takes in ServiceUpdates: a device's current selection, minus the routes it lost. */
    public void dispatch(final List updates) {
        for (final Object each : updates) {
            final ServiceUpdate update = (ServiceUpdate) each;
            final DeviceServices selection = new DeviceServices(new Device(update.selection.device), update.selection.services);
            if (update.removed != null && selection.device.routes != null) {
                selection.device.routes.keySet().removeAll(update.removed);
            }
            endpoints.put(selection.device.uuid, selection);
            AppLogger.debug("EndpointDiscoveryService", "Endpoint " + selection.device.uuid + " now has routes " + selection.device.routes, null);
        }
    }

    /** Searches for every device on the named explorers (all of them for null). */
    public void searchAll(final String sid, final List<String> explorerIds, final boolean sameAccount) throws StreamException {
        try {
            DeviceDiscoveryManager.searchExplorers(explorerIds, sameAccount);
        } catch (IllegalStateException exc) {
            throw new StreamException("Search on explorers failed: " + explorerIds, exc);
        }
    }
}
