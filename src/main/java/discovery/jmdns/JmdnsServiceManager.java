/*
 * Handles jmdns service events in two phases that share cacheStore. processServiceAdded parses the
 * service name into an MdnsRecord and compares it with the cached one. It then either returns a
 * Device already in discoveryStore, or marks the new record NEED_CONNECT or NEED_RESOLVE and
 * returns null. processServiceResolved later reads the TXT properties and builds a Device and a
 * ClientConfig through the two static converters. It then uses the cached record's state to choose
 * between a hash lookup and a service exchange. Results go into the services map keyed by device
 * uuid, and listeners hear about them only when something changed.
 */
package discovery.jmdns;

import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.StartedHolder;

import androidx.lifecycle.MdnsRecordCache;

import discovery.DeviceExplorer;
import discovery.DeviceDiscoveryManager;
import discovery.DeviceStore;
import discovery.SearchListener;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

import javax.jmdns.impl.util.ByteWrangler;

import app.mdns.MdnsUtil;

import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.ServiceFlag;
import app.typeface.DeviceServices;
import model.DeviceType;
import app.typeface.Route;
import app.typeface.EncryptionMode;

import app.platform.PlatformCoreManager;

import app.cymeren.CymeRenPlatform;

import app.hash.HashStore;

import discovery.DiscoveryNotifier;

import app.util.CompatUtils;

import app.remote2.AppLogger;
import util.DeviceDataUtil;
import app.remote2.CymeRenUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public final class JmdnsServiceManager {
    private static final String TAG = "JmdnsServiceManager";

    /**
     * Passed as the explorer argument to DiscoveryNotifier and to the listener's onEvent.
     */
    public DeviceExplorer jmdns;
    public StartedHolder host;
    public SearchListener searchListener;
    public DeviceStore discoveryStore;
    public MdnsRecordCache cacheStore;
    /**
     * Holds the last DeviceServices per device uuid; processServiceResolved compares each new
     * result against it to suppress duplicate notifications.
     */
    public HashMap services;

    /**
     * Returns a Device only for a known, completed record whose hash and sequence both match and
     * whose uuid is found in discoveryStore; every other path returns null after setting the
     * record state. An unparseable name throws IllegalArgumentException.
     */
    public Device processServiceAdded(String serviceName) {
        String callbackHeader = "processServiceAdded " + serviceName;

        MdnsRecord newRecord = MdnsRecord.parse(serviceName);
        if (newRecord == null) {
            throw new IllegalArgumentException("Could not create a mdns record. Service Name:");
        }

        MdnsRecord oldRecord;
        // The lookup holds the cacheStore lock, while each record field is read under that
        // record's own monitor, one field per synchronized block.
        synchronized (cacheStore) {
            String sid;
            synchronized (newRecord) {
                sid = newRecord.sid;
            }
            String uuid;
            synchronized (newRecord) {
                uuid = newRecord.uuid;
            }
            oldRecord = cacheStore.d(sid, uuid);
        }

        if (oldRecord != null) {
            boolean complete;
            synchronized (oldRecord) {
                complete = oldRecord.completed;
            }

            String hash;
            synchronized (oldRecord) {
                hash = oldRecord.hash;
            }

            String newHash;
            synchronized (newRecord) {
                newHash = newRecord.hash;
            }

            boolean hashEquals = hash.equals(newHash);

            int sequence;
            synchronized (newRecord) {
                sequence = newRecord.sequence;
            }

            boolean sequenceEquals;
            synchronized (oldRecord) {
                sequenceEquals = (sequence == oldRecord.sequence);
            }

            // Despite its name this is the new record's hash, used as the key for the hashservices
            // query below.
            String uuidHash;
            synchronized (newRecord) {
                uuidHash = newRecord.hash;
            }

            // Whether the advertised hash is already stored locally
            boolean useHash = false;
            // useHash ends true only when a platform exists, its hashStore is non-null and the
            // hashservices row for this hash has a non-empty value; a failing query is logged and
            // leaves it false.
            PlatformCoreManager platform = PlatformCoreManager.getInstance();
            if (platform != null) {
                HashStore hashStore = ((CymeRenPlatform) platform.getService(CymeRenPlatform.class)).hashStore;
                if (hashStore != null) {
                    Cursor cursor = null;
                    try {
                        cursor = hashStore.database.query("hashservices", new String[]{"hash"}, "hash=?",
                                new String[]{uuidHash}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            useHash = !CompatUtils.isNullOrEmpty(cursor.getString(0));
                        }
                    } catch (Exception e) {
                        AppLogger.error("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    AppLogger.info("DiscoveryStore", "hash service provider doesn't exist", null);
                }
            }

            RecordState recordState;
            // Example: a complete record with the same hash and sequence that discoveryStore knows
            // is returned as is. The same case with a new sequence or missing from the store
            // becomes NEED_CONNECT. An incomplete record or a changed hash becomes NEED_RESOLVE if
            // useHash, else NEED_CONNECT.
            if (complete && hashEquals) {
                if (!sequenceEquals) {
                    AppLogger.info(TAG, callbackHeader + " Known record, different sequence.", null);
                } else {
                    String findUuid;
                    synchronized (newRecord) {
                        findUuid = newRecord.uuid;
                    }
                    Device foundDevice = discoveryStore.findDevice(findUuid, false);
                    if (foundDevice != null) {
                        AppLogger.info(TAG, callbackHeader + " Known record, in DiscoveryStore.", null);
                        return foundDevice;
                    }
                    AppLogger.info(TAG, callbackHeader + " Known record, not in DiscoveryStore.", null);
                }

                cacheStore.g(oldRecord, newRecord);
                recordState = RecordState.NEED_CONNECT;
            } else {
                AppLogger.info(TAG, callbackHeader + " Known record, complete=" + complete + " sameHash=" + hashEquals,
                        null);
                cacheStore.g(oldRecord, newRecord);
                recordState = useHash ? RecordState.NEED_RESOLVE : RecordState.NEED_CONNECT;
            }
            newRecord.state = recordState;
        } else {
            AppLogger.info(TAG, callbackHeader + " Unknown record.", null);
            // A record not found by sid and uuid always starts as NEED_CONNECT and is stored in
            // cacheStore.a under its name.
            newRecord.state = RecordState.NEED_CONNECT;
            synchronized (cacheStore) {
                String recordName;
                synchronized (newRecord) {
                    recordName = newRecord.name;
                }
                cacheStore.a.put(recordName, newRecord);
            }
        }

        return null;
    }

    public void processServiceResolved(ServiceEvent service) {
        String serviceName = service.getName();
        ServiceInfo serviceInfo = service.getInfo();
        // jmdns can report a service resolved before its TXT record is in; the cache then has it.
        if (!serviceInfo.getPropertyNames().hasMoreElements() && service.getDNS() != null) {
            // jmdns waits up to 3000 ms for the cached info; a null result keeps the original,
            // possibly empty, info.
            ServiceInfo cached = service.getDNS().getServiceInfo(service.getType(), serviceName, 3000);
            serviceInfo = cached != null ? cached : serviceInfo;
        }
        // This record may be null; the converters then cannot fall back on its uuid or sid when
        // the TXT record lacks them.
        MdnsRecord handler = cacheStore.c(serviceName);
        MdnsUtil mdnsSession = new MdnsUtil();
        mdnsSession.mdnsSession = serviceInfo;
        mdnsSession.sessionHandler = handler;

        HashMap<String, String> record = new HashMap<>();
        // Iterates over a copy of the key set, and each value is fetched again under the serviceInfo
        // monitor.
        Enumeration<String> elements = serviceInfo.getPropertyNames();
        String nextElement;
        String decodedString;
        while (elements.hasMoreElements()) {
            nextElement = elements.nextElement();
            synchronized (serviceInfo) {
                byte[] attribute = serviceInfo.getPropertyBytes(nextElement);
                // A missing value maps to null, a key without a value (the ByteWrangler.NO_VALUE
                // sentinel) maps to "true", and anything else is decoded as UTF-8.
                if (attribute == null) {
                    decodedString = null;
                } else if (attribute == ByteWrangler.NO_VALUE) {
                    decodedString = "true";
                } else {
                    decodedString = ByteWrangler.readUTF(attribute, 0, attribute.length);
                }
            }
            String value = decodedString;
            record.put(nextElement, value);
        }
        mdnsSession.attributes = record;

        Device device = serviceInfoToDevice(mdnsSession);
        ClientConfig serviceData = serviceInfoToServiceData(mdnsSession);
        // Returning here leaves the record's state as processServiceAdded set it, so it is not
        // marked COMPLETED.
        if (device == null || serviceData == null) {
            AppLogger.error(TAG, "Failed to populate device or description", null);
            return;
        }

        // A second lookup by the same name; if nothing is cached the event is dropped with a
        // warning and no state changes.
        final MdnsRecord mdnsRecord = cacheStore.c(serviceName);
        if (mdnsRecord == null) {
            AppLogger.warning(TAG, "Cannot find the record. Service Name: " + serviceName, null);
            return;
        }

        DeviceServices deviceSelection;
        // Any state other than NEED_CONNECT tries resolveWithHash with the record's hash first and
        // falls back to a full exchange when that returns null.
        if (mdnsRecord.state == RecordState.NEED_CONNECT) {
            AppLogger.debug(TAG, "Device info only or hash unknown, exchange services", null);
            deviceSelection = DiscoveryNotifier.exchangeServices(device, searchListener, "inet", jmdns, discoveryStore);
        } else {
            AppLogger.debug(TAG, "Services found with known hash", null);
            String hash;
            synchronized (mdnsRecord) {
                hash = mdnsRecord.hash;
            }

            deviceSelection = DiscoveryNotifier.resolveWithHash(device, hash, discoveryStore, searchListener, jmdns,
                    true);

            if (deviceSelection == null) {
                deviceSelection = DiscoveryNotifier.exchangeServices(device, searchListener, "inet", jmdns,
                        discoveryStore);
            }
        }

        if (deviceSelection != null) {
            // Only a non-null selection sets completed, which the next processServiceAdded for
            // this record reads as its complete flag.
            synchronized (mdnsRecord) {
                mdnsRecord.completed = true;
            }

            List sortedServices = deviceSelection.services;
            if (sortedServices == null) {
                AppLogger.error("DiscoveryStore", "Invalid input null services, can't sort", null);
            } else {
                // Every stored selection with a list is sorted before it is stored, so the list
                // equality check below compares lists in the same order.
                Collections.sort(sortedServices, DeviceStore.SORT_ORDER);
            }

            DeviceServices oldDeviceSelection = (DeviceServices) services.put(deviceSelection.device.uuid,
                    deviceSelection);

            // Listeners fire for a first result for the uuid, a device that isSameAs rejects, or a
            // changed service list; a repeat resolve with identical data stays silent.
            if (oldDeviceSelection == null || !oldDeviceSelection.device.isSameAs(deviceSelection.device)
                    || !oldDeviceSelection.services.equals(deviceSelection.services)) {
                ((DeviceDiscoveryManager) ((DeviceDiscoveryManager) searchListener).method).onEvent(jmdns, deviceSelection);
            }
        }

        // Reached whether or not a selection was produced, but not after the early returns above.
        mdnsRecord.state = RecordState.COMPLETED;
    }

    /**
     * Returns null unless there is an address, a route, a discovery version, a uuid other than the
     * local one and a usable secure port.
     */
    private static Device serviceInfoToDevice(MdnsUtil mdnsSession) {
        ServiceInfo info = mdnsSession.mdnsSession;
        if (info.getInetAddresses() == null || info.getInetAddresses().length == 0) {
            AppLogger.info("AndroidMdnsUtil", "No ipv4 address", null);
            return null;
        }

        // Only the first address is used. Parsing it sorts it into the ipv4 or ipv6 slot; for
        // example an IPv6 literal such as fe80::1 moves to ipv6 and ipv4 becomes null. A parse
        // exception clears both, which yields no route and a null device.
        String ipv4 = info.getInetAddresses()[0].getHostAddress();
        String ipv6;
        try {
            InetAddress address = InetAddress.getByName(ipv4);
            if (ipv4 != null) {
                if (address instanceof Inet4Address) {
                    ipv6 = null;
                } else if (address instanceof Inet6Address) {
                    ipv6 = ipv4;
                    ipv4 = null;
                } else {
                    ipv4 = null;
                    ipv6 = null;
                }
            } else {
                ipv4 = null;
                ipv6 = null;
            }
        } catch (Exception e) {
            Log.e("CymeRen - RouteUtil", "Exception setting ipv4 or ipv6 address", e);
            ipv4 = null;
            ipv6 = null;
        }

        Route route;
        if (CompatUtils.isNullOrEmpty(ipv4) && CompatUtils.isNullOrEmpty(ipv6) && CompatUtils.isNullOrEmpty(null)) {
            route = null;
        } else {
            route = new Route();
            route.address = null;
            route.ipv4 = ipv4;
            route.ipv6 = ipv6;
        }
        if (route == null) {
            return null;
        }
        route.setPort(info.getPort());

        HashMap attributes = mdnsSession.attributes;
        // A dpv that parses to MdnsUtil.NO_DISCOVERY_VERSION, or empty attributes, rejects the
        // service.
        if (attributes == null || attributes.isEmpty()
                || MdnsUtil.parseInt(MdnsUtil.NO_DISCOVERY_VERSION, (String) attributes.get("dpv"))
                        == MdnsUtil.NO_DISCOVERY_VERSION) {
            AppLogger.error("AndroidMdnsUtil", "no discovery version found, return", null);
            return null;
        }

        Device device = new Device();
        // The uuid comes from the "u" TXT key; when that is empty the cached record's uuid is
        // used, and if both are empty the device is rejected.
        String uuid = (String) attributes.get("u");
        if (CompatUtils.isNullOrEmpty(uuid)) {
            MdnsRecord record = mdnsSession.sessionHandler;
            if (record == null) {
                AppLogger.error("AndroidMdnsUtil", "Unable to create UUID for Device from TXT record.", null);
                return null;
            }
            String recordUuid;
            synchronized (record) {
                recordUuid = record.uuid;
            }
            if (CompatUtils.isNullOrEmpty(recordUuid)) {
                AppLogger.error("AndroidMdnsUtil", "Unable to create UUID for Device from Avahi service name.", null);
                return null;
            }
            device.uuid = recordUuid;
        } else {
            device.uuid = uuid;
        }

        // Rejects the local device's own advertisement by comparing with CymeRenUtil.getLocalUuid.
        if (!CompatUtils.isNullOrEmpty(device.uuid) && device.uuid.equals(CymeRenUtil.getLocalUuid())) {
            AppLogger.error("AndroidMdnsUtil", "Unable to populate device with the same UUID as local device", null);
            return null;
        }

        String friendlyName = (String) attributes.get("n");
        // The friendly name falls back to the uuid, the type defaults to DeviceType.UNKNOWN, and
        // the protocol version is set only when "pv" is present.
        device.friendlyName = CompatUtils.isNullOrEmpty(friendlyName) ? device.uuid : friendlyName;
        device.setDeviceType(MdnsUtil.parseInt(DeviceType.UNKNOWN.value, (String) attributes.get("t")));
        device.accountHint = (String) attributes.get("at");
        device.cdsId = (String) attributes.get("c");
        device.familyHint = (String) attributes.get("fy");
        if (attributes.containsKey("pv")) {
            device.setProtocolVersion(MdnsUtil.parseInt(0, (String) attributes.get("pv")));
        }

        if (CompatUtils.isNullOrEmpty("inet")) {
            AppLogger.error("AndroidMdnsUtil", "Unable to create route for Device: " + device.uuid, null);
            return null;
        }
        // The secure port must be positive and differ from the plain port; for example port 4000
        // with sp "4000" is rejected, and a missing sp gives -1 and is rejected.
        int securePort = MdnsUtil.parseInt(-1, (String) attributes.get("sp"));
        if (securePort <= 0 || securePort == route.port) {
            AppLogger.error("AndroidMdnsUtil", "Unable to find secure port for Device: " + device.uuid, null);
            return null;
        }
        route.setSecurePort(securePort);
        device.putRoute(route, "inet");
        // The "ad" attribute is applied last, after the route is attached.
        DeviceDataUtil.apply(device, (String) attributes.get("ad"));
        return device;
    }

    /**
     * Accepts only the amzn.dmgr service that is publicly accessible and whose version window
     * fits: v of at least 2 and mv of at most 2.
     */
    private static ClientConfig serviceInfoToServiceData(MdnsUtil mdnsSession) {
        HashMap attributes = mdnsSession.attributes;
        // Null or empty attributes count as having no discovery version, so attributes are
        // non-null past this check.
        if ((attributes != null && !attributes.isEmpty()
                ? MdnsUtil.parseInt(MdnsUtil.NO_DISCOVERY_VERSION, (String) attributes.get("dpv"))
                : MdnsUtil.NO_DISCOVERY_VERSION) == MdnsUtil.NO_DISCOVERY_VERSION) {
            AppLogger.error("AndroidMdnsUtil", "no discovery version found, return", null);
            return null;
        }

        ClientConfig description = new ClientConfig();
        // The sid comes from "i" and falls back to the cached record's sid; if both are empty the
        // description is rejected.
        String sid = (String) attributes.get("i");
        if (CompatUtils.isNullOrEmpty(sid)) {
            MdnsRecord record = mdnsSession.sessionHandler;
            if (record == null) {
                AppLogger.error("AndroidMdnsUtil", "Unable to get sid for Description.", null);
                return null;
            }
            synchronized (record) {
                sid = record.sid;
            }
            if (CompatUtils.isNullOrEmpty(sid)) {
                AppLogger.error("AndroidMdnsUtil", "Unable to get sid for Description", null);
                return null;
            }
        }
        description.sid = sid;

        if (!"amzn.dmgr".equals(description.sid)) {
            AppLogger.debug("AndroidMdnsUtil", "Rejecting Description, expected only DeviceManager service", null);
            return null;
        }

        // The default is AccessLevel.ALL; any bit shared with the value ValueFlags.q returns for
        // FAMILY, ACCOUNT and GUEST rejects the description.
        int accessLevel = description.accessLevel = MdnsUtil.parseInt(AccessLevel.ALL.value,
                (String) attributes.get("a"));
        // isSet flags follow each assignment: index 0 accessLevel, 1 encryption, 2 flags, 3
        // version, 4 minSupportedVersion.
        description.isSet[0] = true;
        if ((accessLevel & com.bumptech.glide.ValueFlags.q(
                new AccessLevel[]{AccessLevel.FAMILY, AccessLevel.ACCOUNT, AccessLevel.GUEST})) != 0) {
            AppLogger.error("AndroidMdnsUtil",
                    "Rejecting DeviceManager description, needs to be publicly accessible.", null);
            return null;
        }

        short version = description.version = (short) MdnsUtil.parseInt(0, (String) attributes.get("v"));
        description.isSet[3] = true;
        // Example: v "1" is rejected and v "3" passes; a missing v parses to 0 and is rejected.
        if (version < 2) {
            AppLogger.error("AndroidMdnsUtil",
                    "Other DeviceManager version is too low to use this version of DeviceManager", null);
            return null;
        }

        description.encryption = MdnsUtil.parseInt(EncryptionMode.NO_ENCRYPTION.value, (String) attributes.get("s"));
        description.isSet[1] = true;
        description.flags = MdnsUtil.parseInt(ServiceFlag.EMPTY_FLAGS.value, (String) attributes.get("f"));
        description.isSet[2] = true;
        short minSupportedVersion = description.minSupportedVersion = (short) MdnsUtil.parseInt(0,
                (String) attributes.get("mv"));
        description.isSet[4] = true;
        // Example: mv "3" means the peer needs more than version 2 and is rejected; a missing mv
        // parses to 0 and passes.
        if (minSupportedVersion > 2) {
            AppLogger.error("AndroidMdnsUtil", "Other DeviceManager requires higher version, ignoring service", null);
            return null;
        }

        // sn is copied as is and may be null when the key is absent.
        description.friendlyName = (String) attributes.get("sn");
        return description;
    }
}
