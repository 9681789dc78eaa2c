/*
 * Serves as the device manager. It answers queries about the local device and its services from
 * the platform registrar, and passes services that remote explorers report into the discovery
 * manager. updateServices and addServices check their arguments, find the explorer through the
 * static DeviceDiscoveryManager.findExplorer, then call onServiceAdded once per service;
 * addServices first rejects internal-only service ids and announces the device through
 * onDeviceFound. exchangeServices queues the remote set for background processing and replies at
 * once with the local snapshot. start, stop and both callback registration methods do nothing.
 */
package discovery;

import app.dispatch.DispatchTask;
import app.platform.CachingService;
import app.platform.PlatformCoreManager;
import app.builder.ServiceProcessor;
import app.remote2.AppLogger;
import app.remote2.TaskRunner;
import app.remote2.CymeRenUtil;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.DeviceServices;
import app.typeface.ServiceQuery;
import app.typeface.DeviceManager;
import app.util.CompatUtils;
import java.util.ArrayList;
import java.util.List;
import logging.buffer.StreamException;

/**
 * Device manager service: exposes the local device and its services, and records the services that explorers
 * report for remote devices in the {@link DeviceDiscoveryManager}.
 */
public final class DeviceManagerService extends CachingService implements
        DeviceManager {
    /**
     * Receives the onDeviceFound and onServiceAdded events; it is set once, in the constructor.
     */
    public final DeviceDiscoveryManager discoveryManager;

    public DeviceManagerService(final DeviceDiscoveryManager discoveryManager) {
        AppLogger.debug("DeviceManagerService", "DeviceManagerService instantiating", null);
        this.discoveryManager = discoveryManager;
    }

    @Override
    public final void updateServices(final Device device, final List services, final String explorerId)
            throws StreamException {
        // All three arguments are required, and a null in any of them reaches the caller as a
        // StreamException.
        if (services == null || explorerId == null || device == null) {
            throw new StreamException("None of the arguments can be null");
        }
        // An empty list is only logged. The method goes on, and with nothing to iterate it records
        // no services.
        if (services.isEmpty()) {
            AppLogger.info("DeviceManagerService",
                    "Number of services advertised device :" + CymeRenUtil.deviceToString(device) + " is 0", null);
        }
        // The lookup is static, not made through this.discoveryManager.
        final DeviceExplorer explorer = DeviceDiscoveryManager.findExplorer(explorerId);
        // An unknown explorer id ends the call with only a warning: no services are recorded and
        // nothing is thrown.
        if (explorer == null) {
            AppLogger.warning("DeviceManagerService", "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }
        // Services are reported one at a time, in list order, each paired with the same explorer
        // and device.
        for (final ClientConfig service : (List<ClientConfig>) services) {
            discoveryManager.onServiceAdded(explorer, service, device);
        }
    }

    @Override
    public final Object getServiceImplementation() {
        // The service is its own implementation object.
        return this;
    }

    @Override
    public final ServiceQuery getServiceQuery(final boolean enabled) {
        // No query is exposed, whatever enabled is.
        return null;
    }

    @Override
    public final DeviceServices getLocalDeviceServices() {
        // Pairs the local device with every service currently held in the platform registrar.
        return new DeviceServices(CymeRenUtil.getLocalDevice(),
                PlatformCoreManager.getInstance().getRegistrar().services.getAll());
    }

    @Override
    public final void start() {}

    @Override
    public final void registerCallback(final DeviceCallback callback, final boolean enabled) {}

    @Override
    public final ClientConfig getLocalService(final String serviceId) {
        // A null or empty id returns null without scanning the registrar.
        if (CompatUtils.isNullOrEmpty(serviceId)) {
            return null;
        }
        // Linear scan for an exact sid match. The first match wins, so with duplicate ids the
        // entry earliest in the list is returned.
        for (final ClientConfig service : (ArrayList<ClientConfig>) PlatformCoreManager.getInstance().getRegistrar().services.getAll()) {
            if (serviceId.equals(service.sid)) {
                return service;
            }
        }
        return null;
    }

    /** The device manager's description, as the services server announces it. */
    @Override
    public final ClientConfig createCache() {
        return CymeRenUtil.createDeviceManagerInfo();
    }

    @Override
    public final ClientConfig getDescription() {
        // Builds the same description as createCache, freshly on each call.
        return CymeRenUtil.createDeviceManagerInfo();
    }

    @Override
    public final DeviceServices getDeviceServicesFor(final String serviceId) {
        // The result holds at most one service. For example, an unknown id gives the local device
        // with an empty list rather than null.
        final ArrayList list = new ArrayList<>();
        final ClientConfig service = getLocalService(serviceId);
        if (service != null) {
            list.add(service);
        }
        return new DeviceServices(CymeRenUtil.getLocalDevice(), list);
    }

    @Override
    public final DeviceServices exchangeServices(final DeviceServices remote, final String explorerId)
            throws StreamException {
        // Checking before queuing makes malformed input fail synchronously, not inside the
        // background task.
        if (remote == null || remote.device == null || remote.services == null) {
            throw new StreamException("Illegal Arguments. Device/Services cannot be null :" + remote);
        }
        // Processing of the remote device and its services runs on a TaskRunner thread, so the
        // reply does not wait for it.
        TaskRunner.execute("DeviceManagerService_SvcExchng", new DispatchTask(this, remote, explorerId, 10));
        // The reply is built at once from the registrar, whether or not the queued task has run
        // yet.
        return new DeviceServices(CymeRenUtil.getLocalDevice(),
                PlatformCoreManager.getInstance().getRegistrar().services.getAll());
    }

    @Override
    public final void addServices(final Device device, final List services, final String explorerId)
            throws StreamException {
        // Same argument rule as updateServices: any null argument throws.
        if (services == null || explorerId == null || device == null) {
            throw new StreamException("None of the arguments can be null");
        }
        if (services.isEmpty()) {
            AppLogger.info("DeviceManagerService",
                    "Number of services advertised device :" + CymeRenUtil.deviceToString(device) + " is empty",
                    null);
        }
        // Every id is checked against the internal-only list before anything is recorded, so a
        // single forbidden id rejects the whole batch with nothing added.
        for (final ClientConfig service : (List<ClientConfig>) services) {
            final String serviceId = service.sid;
            for (final String internalService : CymeRenUtil.WP_INTERNAL_ONLY_SERVICES) {
                // Objects.equals lets a null sid be compared without a NullPointerException.
                if (java.util.Objects.equals(serviceId, internalService)) {
                    AppLogger.warning("DeviceManagerService",
                            "Internal service :" + serviceId + " tries to be registered as a remote service, which is illegal.",
                            null);
                    throw new StreamException("Internal service cannot be registered as remote service");
                }
            }
        }
        // An unknown explorer ends the call with a warning, after the internal-service check has
        // already passed.
        final DeviceExplorer explorer = DeviceDiscoveryManager.findExplorer(explorerId);
        if (explorer == null) {
            AppLogger.warning("DeviceManagerService", "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }
        // The device is reported first, then each of its services.
        discoveryManager.onDeviceFound(explorer, device);
        for (final ClientConfig service : (List<ClientConfig>) services) {
            discoveryManager.onServiceAdded(explorer, service, device);
        }
    }

    @Override
    public final DeviceCallback getDataExporterFor(final String exporterId) {
        final Device device = CymeRenUtil.getLocalDevice();
        // The shared store is created on first use.
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        final RegistrarStore store = RegistrarStore.instance;
        AppLogger.debug("RegistrarStore", "getDataExporterFor :" + exporterId + ": exporter :" + store.exporters.get(exporterId), null);
        // An unknown id gives a null exporter, which is still wrapped in a DeviceCallback with the
        // local device.
        final ClientConfig exporter = (ClientConfig) store.exporters.get(exporterId);
        return new DeviceCallback(exporter, device);
    }

    @Override
    public final void stop() {}

    @Override
    public final Device getDevice() {
        return CymeRenUtil.getLocalDevice();
    }

    @Override
    public final ServiceProcessor getProcessor() {
        // Creates a new processor bound to this service on every call.
        return new ServiceProcessor(this, 8);
    }

    @Override
    public final void unregisterCallback(final DeviceCallback callback) {}
}
