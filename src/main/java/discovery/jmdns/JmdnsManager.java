package discovery.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.StartedHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import app.mdns.MdnsUtil;
import app.remote2.AppLogger;
import app.remote2.CymeRenUtil;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceRegistry;
import app.typeface.Route;
import discovery.DeviceExplorer;
import discovery.DeviceStore;
import discovery.SearchListener;

/**
 * The jmdns side of the "mdns" explorer: the multicast lock, one JmDNS on the local address, the
 * local device manager record ({@code amzn.dmgr:<uuid>:<hash>:<seq>} with the TXT keys the
 * service manager reads) and the listener that resolves the records of other devices. Its
 * operations run on TaskRunner through JmdnsManagerTask, DispatchTask kind 9 and PlatformJob 12/13.
 */
public final class JmdnsManager {
    public static final String SERVICE_TYPE = "_amzn-wplay._tcp.local.";
    private static final String TAG = "JmdnsManager";

    /** The explorer's holder: a is the started flag, b this manager. */
    public final StartedHolder host;
    public final Context context;
    public final DeviceExplorer explorer;

    public WifiManager.MulticastLock multicastLock;
    public JmDNS jmdns;
    /** The listener added to jmdns while started. */
    public ServiceListener listener;
    /** The listener that keeps and resolves the records; kept across restarts. */
    public JmdnsServiceListener serviceListener;
    public SearchListener searchListener;
    public DeviceStore discoveryStore;
    public DeviceRegistry registry;
    /** The local device manager record while registered. */
    public ServiceInfo localRecord;
    private int sequence;

    public JmdnsManager(StartedHolder host, Context context, DeviceExplorer explorer) {
        this.host = host;
        this.context = context;
        this.explorer = explorer;
    }

    /** The address jmdns binds to: the system property cymeren.mdns.host, else the local IPv4. */
    public static String localAddress() {
        String configured = System.getProperty("cymeren.mdns.host");
        if (configured != null) {
            return configured;
        }
        Device local = CymeRenUtil.getLocalDevice();
        Route inet = local == null || local.routes == null ? null : local.routes.get("inet");
        return inet != null && inet.ipv4 != null ? inet.ipv4 : "127.0.0.1";
    }

    public void startDiscovery() {
        listener = serviceListener;
        jmdns.addServiceListener(SERVICE_TYPE, listener);
    }

    /** Asks again for the device manager records (jmdns queries when a listener is added). */
    public void search() {
        resetSearch();
        startDiscovery();
    }

    public void resetSearch() {
        if (jmdns != null && listener != null) {
            jmdns.removeServiceListener(SERVICE_TYPE, listener);
        }
        listener = null;
    }

    /** Registers (or replaces) the local record of the given service, the device manager. */
    public void registerLocalDevice(ClientConfig service) throws IOException {
        Device local = CymeRenUtil.getLocalDevice();
        Route inet = local == null || local.routes == null ? null : local.routes.get("inet");
        if (jmdns == null || inet == null) {
            AppLogger.warning(TAG, "No jmdns or no inet route, local record not registered", null);
            return;
        }
        Map<String, String> txt = new HashMap<>();
        txt.put("dpv", "1");
        txt.put("u", local.uuid);
        txt.put("n", local.friendlyName);
        txt.put("t", String.valueOf(local.deviceType));
        txt.put("sp", String.valueOf(inet.securePort));
        txt.put("i", service.sid);
        txt.put("a", String.valueOf(service.accessLevel));
        txt.put("v", String.valueOf(service.version));
        txt.put("mv", String.valueOf(service.minSupportedVersion));
        txt.put("s", String.valueOf(service.encryption));
        txt.put("f", String.valueOf(service.flags));
        String hash = Integer.toHexString(local.toString().hashCode());
        sequence = (sequence + 1) % MdnsUtil.MAX_SEQUENCE_COUNT;
        ServiceInfo record = ServiceInfo.create(SERVICE_TYPE,
                service.sid + ":" + local.uuid + ":" + hash + ":" + sequence, inet.port, 0, 0, txt);
        if (localRecord != null) {
            jmdns.unregisterService(localRecord);
        }
        jmdns.registerService(record);
        localRecord = record;
    }

    /** Forgets the records seen, so each device is resolved again. */
    public void clearDiscoveredCache() {
        if (serviceListener != null) {
            serviceListener.explorer.cacheStore.b();
            serviceListener.pendingServices.clear();
        }
    }

    /** Forgets the device selections handed to the discovery manager. */
    public void clearCacheForDiscoveryManager2() {
        if (serviceListener != null) {
            serviceListener.explorer.services.clear();
        }
    }

    public void releaseJmdns() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
            AppLogger.debug(TAG, "Multicast Lock released", null);
        }
        multicastLock = null;
    }

    /** Ends a failed start: closes jmdns and releases the lock. */
    public void shutdown() {
        if (jmdns != null) {
            try {
                jmdns.close();
            } catch (IOException e) {
                AppLogger.warning(TAG, "Failed to close JMDNS", e);
            }
        }
        jmdns = null;
        listener = null;
        localRecord = null;
        releaseJmdns();
    }
}
