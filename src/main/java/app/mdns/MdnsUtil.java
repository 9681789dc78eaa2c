/*
 * Holds the short text-record keys and protocol constants used in mDNS service records, with a
 * parseInt helper that reads integer values from those records and falls back to a default. The
 * instance fields pair an attribute map with a jmdns ServiceInfo and an MdnsRecord; no method in
 * this class reads or writes them.
 */
package app.mdns;

import java.util.HashMap;
import java.util.Random;

import app.remote2.AppLogger;
import app.util.CompatUtils;
import discovery.jmdns.MdnsRecord;
import javax.jmdns.ServiceInfo;

public final class MdnsUtil {
    public static final String AMAZON_DEVICE_TYPE_TAG = "ad";
    public static final String DEFAULT_TRANSPORT = "tcp";
    public static final String DEVICE_ACCOUNT_TAG = "at";
    public static final String DEVICE_CDS_ID_TAG = "c";
    public static final String DEVICE_FAMILY_TAG = "fy";
    public static final String DEVICE_MAC_TAG = "m";
    public static final String DEVICE_NAME_TAG = "n";
    public static final String DEVICE_TYPE_TAG = "t";
    public static final String DEVICE_UUID_TAG = "u";
    public static final int DISCOVERY_PROTOCOL_VERSION = 1;
    public static final String DISCOVERY_VERSION_TAG = "dpv";
    public static final int MAX_SEQUENCE_COUNT = 1000000;
    public static final int MIN_SEQUENCE = 0;
    public static final int NO_DISCOVERY_VERSION = -1;
    /**
     * One shared Random for all users of this class, created once when the class loads.
     */
    public static final Random RANDOM = new Random();
    public static final String PROTOCOL_VERSION_TAG = "pv";
    public static final String SECURE_PORT_TAG = "sp";
    public static final String SERVICE_ACCESS_LEVEL_TAG = "a";
    public static final String SERVICE_FLAGS_TAG = "f";
    public static final String SERVICE_ID_TAG = "i";
    public static final String SERVICE_MINIMUM_VERSION_TAG = "mv";
    public static final String SERVICE_NAME_TAG = "sn";
    public static final String SERVICE_SECURITY_TAG = "s";
    public static final String SERVICE_VERSION_TAG = "v";
    public static final char SUBTYPE_PREFIX = '_';
    public static final String SUBTYPE_TAG = "._sub.";
    public static final String TRANSPORT_TAG = "tr";
    public static final String WHISPERPLAY_TAG = "_amzn-wplay._tcp";
    public HashMap attributes;
    public ServiceInfo mdnsSession;
    public MdnsRecord sessionHandler;

    /**
     * Returns defaultValue when CompatUtils.isNullOrEmpty accepts value or when Integer.valueOf
     * rejects it. For example, parseInt(5, "12") gives 12, and parseInt(5, "x") logs an error and
     * gives 5. A value outside the int range also throws NumberFormatException, so it gives the
     * default too.
     */
    public static int parseInt(int defaultValue, String value) {
        if (!CompatUtils.isNullOrEmpty(value)) {
            try {
                defaultValue = Integer.valueOf(value).intValue();
            } catch (NumberFormatException e) {
                AppLogger.error("AndroidMdnsUtil", "Can't parse int from txt=" + value, null);
            }
        }
        return defaultValue;
    }

}
