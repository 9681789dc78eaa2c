/*
 * Static helpers for the device and service layer. They build client configs and service handles
 * for the device manager and the registrar, pick a wire protocol from a short code, classify
 * callback and reserved service ids, compare devices with the local one held by the platform, and
 * render devices for logs. The registrar lookups open a handle with createRegistrarConnection,
 * read its service under the handle's lock, make one call, and close the handle whether the call
 * succeeds or fails. Local-device checks go through AppConfig.getPlatform() and the
 * CymeRenPlatform service's localDevice, and they report null or false when no platform instance
 * exists.
 */
package app.remote2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import android.support.v4.media.session.StringHelpers;
import androidx.work.ServiceClientFactory;
import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.DeviceDetails;
import app.typeface.DeviceQuery;
import app.typeface.DeviceProperties;
import app.typeface.DeviceRegistry;
import app.typeface.Route;
import app.typeface.DeviceManager;
import app.util.CompatUtils;
import app.cymeren.AppConfig;
import app.cymeren.CymeRenPlatform;
import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import proto.Protocol;
import service.ServiceBase;
import service.ServiceServer;
import service.RouterConfig;
import data.DataProvider;
import codec.BinaryProtocol;
import codec.CompactProtocol;
import codec.JsonProtocol;

/**
 * Abstract with only static members, so it is used through the class name and not instantiated
 * directly.
 */
public abstract class CymeRenUtil {
    public static final String ACTIVITYVIEW_ACTKEY_TAG = "activityKey";
    public static final String ACTIVITYVIEW_INTENT_ACTION = "com.amazon.cymeren.intent.action.CONTROL";
    public static final String ACTIVITYVIEW_UUID_TAG = "uuid";
    /**
     * Assigned in the static initializer rather than inline, so it is not a compile-time constant
     * and every use reads the field at run time.
     */
    public static final String CALLBACK_DELIMITER;
    /**
     * This prefix and IOS_CALLBACK_PREFIX are the two prefixes that isCallbackName accepts.
     */
    public static final String CALLBACK_PREFIX = "wlink_cb_";
    public static final String CAN_SLEEP_TAG = "wp.property.can_sleep";
    public static final String CHANNEL_TAG = "channel";
    public static final String CONFIG_TAG = "config";
    public static final String DEFAULT_HEADER_INPUT_PROTOCOL = "hqp";
    public static final String DEFAULT_HEADER_OUTPUT_PROTOCOL = "hrp";
    public static final String DEFAULT_PROTOCOL = "bp";
    public static final String DEVICE_NAME_TAG = "name";
    public static final String DEVICE_TAG = "device";
    public static final String DIAL_SERVER_DETAILS_ENABLED_TAG = "enabled";
    public static final String DIAL_SERVER_DETAILS_TAG = "wp.property.dial.server";
    public static final String DIAL_SERVER_ENABLED_TAG = "wp.property.dial.server_enabled";
    public static final String EXPLORERS_TAG = "wp.property.core.explorers";
    public static final String EXPLORER_TAG = "explorer";
    public static final String EXTERNAL_CHANNELS_TAG = "wp.property.channels.external";
    public static final String INTENT_EXTRA_SENDER = "WP_SENDER";
    public static final String INTERNAL_CHANNELS_TAG = "wp.property.channels.internal";
    public static final String IOS_CALLBACK_PREFIX = "cb_";
    public static final String MOBILE_PREFERENCE_CHANGED_INTENT = "com.amazon.whisperplay.intent.mobile";
    public static final String MOBILE_PREFERENCE_CHANGED_INTENT_EXTRA = "com.amazon.whisperplay.intent.mobile.extra";
    public static final String REQIRED_DATA_PREFIX = "req-";
    public static final String SERVICES_TAG = "wp.property.core.services";
    public static final String SERVICE_TAG = "service";
    public static final String TCOMM_DEVICE_SERIAL = "tcommDeviceSerial";
    public static final String USE_AMAZON_APP_KEY = "aa";
    public static final String USE_SERVICE_SIGNING_KEY = "ss";
    public static final String VERIFIED_SID = "sid";
    public static final String CYMEREN_CORE_PACKAGE_NAME = "com.amazon.cymeren.core.android";
    public static final String CYMEREN_CORE_SERVICE_CLASS_NAME = "com.amazon.cymeren.core.android.CymeRenCoreService";
    public static final ArrayList<String> WP_INTERNAL_ONLY_SERVICES;

    static {
        CALLBACK_DELIMITER = "_";
        // Copying the fixed-size Arrays.asList view into a new ArrayList makes the list growable,
        // and isReservedSid sees any entries added or removed later.
        WP_INTERNAL_ONLY_SERVICES = new ArrayList<>(Arrays.asList("amzn.reg", "amzn.endpoint", "amzn.auth.in", "amzn.act.reg", "amzn.wpen.brok", "amzn.state"));
    }

    /**
     * Opens a single-use device-manager handle to the device, asks it to open the named service
     * within timeout, and reports the outcome. The result is false only when openChannel throws
     * StreamException; any other exception propagates after the finally block closes the handle.
     */
    public static boolean tryConnect(Device device, String serviceName, int timeout) {
        boolean connected;
        ServiceHandle h;
        ClientConfig c = createDeviceManagerInfo();
        h = new ServiceHandle(device, c, new ServiceClientFactory(2), null);
        h.keepAlive = false;
        connected = true;
        try {
            // The handle is locked while the channel opens, in the same way the registrar lookups
            // lock their handle before reading its service.
            synchronized (h) {
                DeviceManager channel = h.openChannel(serviceName, timeout, null);
            }
        } catch (StreamException e) {
            AppLogger.warning("CymeRenUtil", "cannot connect to DeviceManager of device: " + deviceToString(device), null);
            connected = false;
        } finally {
            h.close();
        }
        return connected;
    }

    /**
     * Maps "bp", "cp" and "jp" to BinaryProtocol, CompactProtocol and JsonProtocol over t. For
     * example, "cp" yields a CompactProtocol, while "xp", "sjp", null or "" yield null.
     */
    public static Protocol createProtocol(String protocol, TransportChannel t) {
        Protocol cp;
        // The double negation lets the chain run only when protocol is non-empty and
        // isSupportedProtocol accepts it.
        if (!(CompatUtils.isNullOrEmpty(protocol) || !isSupportedProtocol(protocol))) {
            if ("bp".equals(protocol)) {
                cp = new BinaryProtocol(t);
            } else if ("cp".equals(protocol)) {
                cp = new CompactProtocol(t);
            } else if ("jp".equals(protocol)) {
                JsonProtocol json = new JsonProtocol(t);
                cp = json;
            } else {
                cp = null;
            }
        } else {
            cp = null;
        }
        return cp;
    }

    /**
     * Skips null entries in the array and keeps the rest in array order, with poolSize set to 12.
     * An empty array gives a router with no processors, and a null array makes the for-each throw.
     */
    public static ServiceServer createServer(ServiceBase[] processors) {
        ArrayList<ServiceBase> pList = new ArrayList<>();
        for (ServiceBase p : processors) {
            if (p != null) {
                pList.add(p);
                AppLogger.debug("CymeRenUtil", "Adding processor to WPServer :" + p + ": is data provider :false", null);
            }
        }
        if (AppConfig.getPlatform().hasService(DataProvider.class)) {
            android.support.v4.media.session.StringHelpers.checkNotNull(AppConfig.getPlatform().getService(DataProvider.class));
            throw null;
        }
        RouterConfig srvCfg = new RouterConfig(pList);
        srvCfg.poolSize = 12;
        return new ServiceServer(srvCfg);
    }

    /**
     * Returns the device-type entry from the device's property map. It returns null when details,
     * properties or the map is missing, or when the entry is null or empty, so callers never
     * receive "". The device d must not be null.
     */
    public static String getDeviceType(Device d) {
        Map<String, String> map;
        if (d.details == null) {
            return null;
        }
        DeviceProperties props = d.details.properties;
        if (props != null && (map = props.values) != null) {
            String str = map.get("dev.amazon.device.type");
            if (!CompatUtils.isNullOrEmpty(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * An empty or null uuid returns null without contacting the registrar. A StreamException is
     * logged with the uuid and also ends in null.
     */
    public static Device getDeviceByUuid(String uuid) {
        if (CompatUtils.isNullOrEmpty(uuid)) {
            return null;
        }
        Device result = null;
        ServiceHandle registrarHandle = null;
        try {
            registrarHandle = createRegistrarConnection();
            DeviceRegistry registrar;
            // The registrar service is read under the handle's lock, but the lookup itself runs
            // after the lock is released.
            synchronized (registrarHandle) {
                registrar = (DeviceRegistry) registrarHandle.service;
            }
            result = registrar.getDevice(uuid);
        } catch (StreamException se) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Cannot obtain device object from Registrar, uuid=");
            sb2.append(uuid);
            AppLogger.warning("CymeRenUtil", sb2.toString(), null);
        } catch (Throwable th) {
            if (registrarHandle != null) {
                registrarHandle.close();
            }
            throw th;
        }
        if (registrarHandle != null) {
            registrarHandle.close();
        }
        return result;
    }

    /**
     * Unlike tryConnect, this handle is limited to the "inet" protocol list and is returned
     * unclosed, so closing it is left to the caller.
     */
    public static ServiceHandle createDeviceConnection(Device d) {
        List<String> protos = new ArrayList<>();
        protos.add("inet");
        return new ServiceHandle(d, createDeviceManagerInfo(), new ServiceClientFactory(2), protos);
    }

    /**
     * Each call returns a new config for "amzn.dmgr" with version 2 and minimum supported version 2.
     */
    public static ClientConfig createDeviceManagerInfo() {
        ClientConfig devMgrInfo = new ClientConfig();
        devMgrInfo.sid = "amzn.dmgr";
        devMgrInfo.accessLevel = AccessLevel.ALL.value;
        devMgrInfo.version = 2;
        devMgrInfo.isSet[3] = true;
        devMgrInfo.minSupportedVersion = 2;
        devMgrInfo.isSet[4] = true;
        return devMgrInfo;
    }

    /**
     * Null-safe, and the device part comes from deviceToString. A sample result is "[devicecb:
     * device=[device: local=false, uuid=...], cb=..., channel=..., connInfo=...]".
     */
    public static String deviceCallbackToString(DeviceCallback dcb) {
        if (dcb == null) {
            return "[devicecb=null]";
        }
        StringBuffer buf = new StringBuffer("[devicecb: ");
        buf.append("device=");
        buf.append(deviceToString(dcb.device));
        buf.append(", cb=");
        buf.append(dcb.callback);
        buf.append(", channel=");
        buf.append(dcb.channel);
        buf.append(", connInfo=");
        buf.append(dcb.connInfo);
        buf.append("]");
        return buf.toString();
    }

    /**
     * Builds "[device: local=<bool>, uuid=" and passes the uuid and the closing "]" to
     * StringHelpers.appendWithSeparator. The local flag is false whenever no platform instance
     * exists.
     */
    public static String deviceToString(Device d) {
        if (d == null) {
            return "[device=null]";
        }
        boolean local = isLocalDevice(d);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("[device: local=");
        sb2.append(local);
        sb2.append(", uuid=");
        return StringHelpers.appendWithSeparator(sb2, d.uuid, "]");
    }

    /**
     * Reuses deviceToString and appends the routes inside the same brackets, giving for example
     * "[device: local=false, uuid=..., routes={inet=...}]". When d.routes is null, nothing follows
     * "routes=".
     */
    public static String deviceWithRoutesToString(Device d) {
        if (d == null) {
            return "[device=null]";
        }
        StringBuffer buf = new StringBuffer(deviceToString(d));
        // Drops the final character, which is expected to be the "]" that deviceToString ends
        // with, so that the routes go inside the brackets.
        buf.deleteCharAt(buf.length() - 1);
        buf.append(", routes=");
        boolean[] zArr = new boolean[2];
        boolean[] zArr2 = d.flags;
        System.arraycopy(zArr2, 0, zArr, 0, zArr2.length);
        if (d.details != null) {
            new DeviceDetails(d.details);
        }
        HashMap<String, Route> routesCopy = null;
        if (d.routes != null) {
            // Each Route is copied, so clearing the inet address below changes only the copies and
            // never d.routes.
            routesCopy = new HashMap<>();
            for (Map.Entry<String, Route> entry : d.routes.entrySet()) {
                routesCopy.put(entry.getKey(), new Route(entry.getValue()));
            }
        }
        String routesStr;
        if (routesCopy == null) {
            routesStr = "";
        } else {
            // the inet endpoint is left out of the printed routes
            if (routesCopy.containsKey("inet")) {
                routesCopy.get("inet").address = null;
            }
            // HashMap.toString gives no fixed key order, so the order of routes can vary between
            // calls.
            routesStr = routesCopy.toString();
        }
        buf.append(routesStr);
        buf.append("]");
        return buf.toString();
    }

    // 1337 for the local device or a shared account, 1000 for a shared household, else 0
    public static int getDeviceRank(Device local, Device other) {
        int rank;
        int i = 1337;
        if (isLocalDevice(local)) {
            return i;
        }
        String otherAcc = other.accountHint;
        String otherFam = other.familyHint;
        // An account match wins over a family match. Equal accountHint gives 1337 even when the
        // families differ. Otherwise an equal familyHint gives 1000, as with account "B" and
        // family "F" against "A" and "F". A null hint on other never matches, and neither local
        // nor other may be null here.
        if (otherAcc == null || !otherAcc.equals(local.accountHint)) {
            rank = (otherFam == null || !otherFam.equals(local.familyHint)) ? 0 : 1000;
        } else {
            rank = 1337;
        }
        return rank;
    }

    /**
     * Returns null when there is no AppConfig instance. Routes are registered and the Device is
     * built under the localDevice lock, so each call yields a new Device.
     */
    public static Device getLocalDevice() {
        AppConfig i = AppConfig.getPlatform();
        Device local = null;
        if (i != null) {
            CymeRenPlatform platform = (CymeRenPlatform) i.getService(CymeRenPlatform.class);
            synchronized (platform.localDevice) {
                // Routes are registered before the copy, so the returned Device carries current
                // routes.
                platform.registerRoutes();
                local = new Device(platform.localDevice);
                // The routes are sorted by key through TreeMap before toString, so equal route
                // sets give equal fingerprints whatever the map order. A null routes map gives
                // "{}".
                local.fingerprint = String.valueOf(new java.util.TreeMap<>(local.routes == null ? java.util.Collections.emptyMap() : local.routes));
            }
        }
        return local;
    }

    /**
     * Reads the uuid without taking the localDevice lock that getLocalDevice uses.
     */
    public static String getLocalUuid() {
        String uuid = null;
        AppConfig i = AppConfig.getPlatform();
        // Returns null when no AppConfig instance exists.
        if (i != null) {
            uuid = ((CymeRenPlatform) i.getService(CymeRenPlatform.class)).localDevice.uuid;
        }
        return uuid;
    }

    public static ServiceHandle createRegistrarConnection() {
        ClientConfig regInfo = new ClientConfig();
        regInfo.sid = "amzn.reg";
        regInfo.accessLevel = 3;
        regInfo.version = 1;
        ServiceClientFactory settings = new ServiceClientFactory(3);
        ServiceHandle handle = new ServiceHandle();
        handle.init(null, regInfo, settings, null);
        handle.keepAlive = true;
        handle.connect();
        return handle;
    }

    /**
     * For example, "wlink_cb_42" and "cb_x" are callback names, while "mycb_" and "" are not.
     */
    public static boolean isCallbackName(String serviceName) {
        return !CompatUtils.isNullOrEmpty(serviceName) && (serviceName.startsWith(CALLBACK_PREFIX) || serviceName.startsWith("cb_"));
    }

    public static boolean isCallbackChannel(ClientConfig svc) {
        // A null config and a null or empty sid both give false.
        return svc != null && isCallbackName(svc.sid);
    }

    /** The platform's own internal service ids, which no app registers or launches. */
    public static boolean isReservedSid(String sid) {
        // Matching is exact, so an id that only starts with a listed id is not reserved, and null
        // gives false.
        return WP_INTERNAL_ONLY_SERVICES.contains(sid);
    }

    /**
     * Returns false for a null device, a null uuid, or when no platform instance exists.
     */
    public static boolean isLocalDevice(Device d) {
        boolean isLocal = false;
        AppConfig i = AppConfig.getPlatform();
        if (i != null) {
            CymeRenPlatform platform = (CymeRenPlatform) i.getService(CymeRenPlatform.class);
            if (d != null && d.uuid != null && d.uuid.equals(platform.localDevice.uuid)) {
                isLocal = true;
            }
        }
        return isLocal;
    }

    /**
     * Only "bp", "cp" and "jp" are accepted. "sjp" is rejected with an error log, and any other
     * code, including null, is rejected silently.
     */
    public static boolean isSupportedProtocol(String protocol) {
        boolean bp = true;
        if ("bp".equals(protocol)) {
            return bp;
        }
        if ("cp".equals(protocol)) {
            return bp;
        }
        if ("jp".equals(protocol)) {
            return bp;
        }
        if ("sjp".equals(protocol)) {
            AppLogger.error("CymeRenUtil", "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly", null);
        }
        return false;
    }

    /**
     * Ranks the service by the first of GUEST, FAMILY and ACCOUNT for which ValueFlags.g holds,
     * giving 100, 1000 or 1337, or 0 when none holds. It uses the same 1000 and 1337 values as
     * getDeviceRank, so a rank from there fits as level.
     */
    public static boolean isAccessibleAtLevel(ClientConfig svc, int level) {
        int svcAccess = 0;
        int i = svc.accessLevel;
        if (com.bumptech.glide.ValueFlags.g(i, AccessLevel.GUEST)) {
            svcAccess = 100;
        } else if (com.bumptech.glide.ValueFlags.g(i, AccessLevel.FAMILY)) {
            svcAccess = 1000;
        } else if (com.bumptech.glide.ValueFlags.g(i, AccessLevel.ACCOUNT)) {
            svcAccess = 1337;
        }
        // At level 0 the plain <= test already admits rank 0, so this case matters only for guest
        // services, which rank 100.
        if (level == 0 && (svcAccess == 0 || svcAccess == 100)) {
            return true;
        }
        // For example, at level 1000 a family service (1000) is allowed, but an account service
        // (1337) is not.
        return svcAccess <= level;
    }

    /**
     * The filter's device is required, otherwise the method throws IllegalArgumentException
     * without contacting the registrar. It returns the single matching config, or null for no
     * match, several matches, or a registrar failure.
     */
    public static ClientConfig getDeviceDescription(DeviceQuery filter) {
        DeviceRegistry registrar;
        List<ClientConfig> descs = null;
        if (filter.device != null) {
            ServiceHandle registrarHandle = null;
            try {
                registrarHandle = createRegistrarConnection();
                synchronized (registrarHandle) {
                    registrar = (DeviceRegistry) registrarHandle.service;
                }
                descs = registrar.findServiceOnDevice(filter);
                // On success the handle is closed here, inside the try, and the catch blocks close
                // it on the failure paths.
                registrarHandle.close();
            } catch (StreamException se) {
                AppLogger.error("CymeRenUtil", "Failed to get Registrar Connection in description lookup", se);
                if (registrarHandle != null) {
                    registrarHandle.close();
                }
            } catch (Throwable th) {
                if (registrarHandle != null) {
                    registrarHandle.close();
                }
                throw th;
            }
            // Exactly one match is required, because a device-level description is expected to be
            // unique.
            if (descs == null || descs.size() != 1) {
                return null;
            }
            return (ClientConfig) descs.get(0);
        }
        throw new IllegalArgumentException("Filter must specify device for description lookup");
    }

    /**
     * Cuts appData to its first 1024 chars and logs a warning under the caller's tag, so a
     * 1500-char string comes back as 1024 chars. Null, empty or shorter strings are returned
     * unchanged. The length is counted in UTF-16 chars.
     */
    public static String truncateAppData(String appData, String tag) {
        if (!CompatUtils.isNullOrEmpty(appData) && appData.length() > 1024) {
            AppLogger.warning(tag, String.format("AppData too long, truncating to supported length %d", new Object[]{Integer.valueOf(1024)}), null);
            appData = appData.substring(0, 1024);
        }
        return appData;
    }
}
