/*
 * Filters JmDNS service events down to remote services and routes each one. Every callback first
 * drops null names and names containing the local UUID. An added service either reports a known
 * device at once or queues a resolve task. A removed service whose device's record sid matches the
 * local device-manager sid is dropped from the manager's services. Resolved events cache a new
 * record when none is present, skip completed ones, and use pendingServices under lock so only one
 * background task per name is queued.
 */
package discovery.jmdns;

import androidx.lifecycle.MdnsRecordCache;

import app.dispatch.DispatchTask;
import discovery.DiscoveryNotifier;
import app.remote2.AppLogger;
import app.remote2.TaskRunner;
import app.remote2.CymeRenUtil;
import app.tasks.ResolveTask;
import app.typeface.Device;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

import java.util.Map;
import java.util.Set;

/**
 * mDns service listener interface reacts to mDns events taking necessary actions to find/filter
 * (resolve/drop) service.
 */
public final class JmdnsServiceListener implements ServiceListener {
    public JmdnsServiceManager explorer;
    /**
     * Guards pendingServices; the check and the add happen in one block, so two concurrent
     * resolved events for one name cannot both queue a task.
     */
    public Object lock;
    // Set to keep track of services a resolve was requested for. There are multiple callbacks
    // that can be received for a service discovery event and we'd like to
    // process only one at a time.
    public Set pendingServices;

    /**
     * Used by all three callbacks. A null name gives false, a name containing the local UUID gives
     * false because it is this device's own advertisement, and any other name gives true.
     */
    public static boolean isRemoteService(String serviceName) {
        if (serviceName == null) {
            AppLogger.debug("JmdnsServiceListener", "Service name is null.", null);
            return false;
        } else if (serviceName.contains(CymeRenUtil.getLocalUuid())) {
            AppLogger.debug("JmdnsServiceListener", "Local device found, skip", null);
            return false;
        }

        return true;
    }

    @Override
    public void serviceAdded(ServiceEvent serviceEvent) {
        String name = serviceEvent.getName();
        AppLogger.debug("JmdnsServiceListener", "Service Added: Service Name: " + name + " ", null);

        if (!isRemoteService(name)) {
            return;
        }

        String type = serviceEvent.getType();
        // The host name comes from the JmDNS instance that raised the event.
        String host = serviceEvent.getDNS().getHostName();
        JmdnsServiceManager manager = explorer;
        try {
            // An IllegalArgumentException from anywhere in this block is logged as an invalid
            // service, and the event is then dropped.
            Device device = manager.processServiceAdded(name);
            // A non-null device is reported immediately; null means it is not known yet, so a
            // resolve task is queued with the type, name and host.
            if (device != null) {
                DiscoveryNotifier.notifyDeviceFound(device, manager.discoveryStore, manager.searchListener,
                        manager.jmdns, true);
            } else {
                TaskRunner.execute("JmdnsManager_resolve", new ResolveTask(manager.host, type, name, host, 3));
            }
        } catch (IllegalArgumentException e) {
            AppLogger.warning("JmdnsServiceManager", "Invalid service", e);
        }
    }

    @Override
    public void serviceRemoved(ServiceEvent serviceEvent) {
        String name = serviceEvent.getName();

        AppLogger.debug("JmdnsServiceListener", "Service Removed: Service Name: "
                + name + " Service Type:  " + serviceEvent.getType(), null);

        if (!isRemoteService(name)) {
            return;
        }

        JmdnsServiceManager manager = explorer;
        MdnsRecord record = manager.cacheStore.c(name);
        String message;
        if (record == null) {
            message = "Service already removed, no record found. ServiceName: " + name;
        } else {
            String uuid;
            // Each field is read under the record's own lock, the same monitor that its
            // synchronized toString uses.
            synchronized (record) {
                uuid = record.uuid;
            }
            Device device = manager.discoveryStore.findDevice(uuid, true);
            if (device != null) {
                String sid;
                synchronized (record) {
                    sid = record.sid;
                }
                // Only a matching sid removes the device's uuid from the manager's services
                // without notifying anyone; otherwise the device is left alone. Both paths return
                // before the warning.
                if (CymeRenUtil.createDeviceManagerInfo().sid.equals(sid)) {
                    AppLogger.debug("JmdnsServiceManager", "Not propagating loss of " + device.uuid, null);
                    manager.services.remove(device.uuid);
                }
                return;
            }
            // Reached when a record exists but its uuid matches no known device.
            message = "Device not found. Service Name: " + name;
        }
        AppLogger.warning("JmdnsServiceManager", message, null);
    }

    @Override
    public void serviceResolved(final ServiceEvent serviceEvent) {
        final String serviceName = serviceEvent.getName();
        final String serviceType = serviceEvent.getType();

        AppLogger.debug("JmdnsServiceListener", "Service Resolved: Service Name: "
                + serviceName + " Service Type:  " + serviceType, null);

        if (!isRemoteService(serviceName)) {
            return;
        }

        // if a service record is already in service cache and completed, we ignore the event.
        MdnsRecord record;
        // A cached record that is completed ends here; an incomplete one falls through to the
        // pending check so it can still be resolved.
        if (explorer.cacheStore.c(serviceName) != null) {
            record = explorer.cacheStore.c(serviceName);
            if (record == null) {
                AppLogger.debug("JmdnsServiceListener", "Service already resolved", null);
                return;
            }
            boolean completed;
            synchronized (record) {
                completed = record.completed;
            }
            if (completed) {
                AppLogger.debug("JmdnsServiceListener", "Service already resolved", null);
                return;
            }
        } else {
            AppLogger.debug("JmdnsServiceListener", "Service record not exists", null);
            JmdnsServiceManager manager = explorer;
            // parse returns null unless the name splits on ':' into exactly four non-empty fields
            // with an integer sequence in range, so "a:b:c" gives null.
            record = MdnsRecord.parse(serviceName);
            if (record == null) {
                AppLogger.error("JmdnsServiceManager", "Could not create a mdns record. Service Name:", null);
                AppLogger.debug("JmdnsServiceListener", "Service cannot be added during "
                        + "resolved", null);
                return;
            }
            // Kept at NEED_CONNECT with completed false, so a later resolved event for this name
            // is not skipped as already done.
            record.state = RecordState.NEED_CONNECT;
            MdnsRecordCache cache = manager.cacheStore;
            // The cache lock is held around the insert, and the record's name is read under the
            // record lock before keying the map with it.
            synchronized (cache) {
                Map records = cache.a;
                String recordName;
                synchronized (record) {
                    recordName = record.name;
                }
                records.put(recordName, record);
            }
            AppLogger.debug("JmdnsServiceManager", "Added new mdns record. Service Name:", null);
        }

        synchronized (lock) {
            // If we have already sent a request to resolve this service name, then
            // drop this request.
            if (pendingServices.contains(serviceName)) {
                return;
            }
            pendingServices.add(serviceName);
        }

        // Resolve the service in the background, off the listener callback.
        TaskRunner.execute("JmDNS_resolve_" + serviceName,
                new DispatchTask(this, serviceEvent, serviceName, 8));
    }
}
