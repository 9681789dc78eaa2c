/*
 * Channel-id constants for explorers and transports, plus two helpers that connect services to
 * internal transports. createTransport builds the server side for a ClientConfig, picking the
 * server or the accept factory by encryption and wrapping the result according to flags.
 * findTransport picks an internal transport, either the requested one or the best available, and
 * opens a client channel on it. Both helpers clamp negative timeouts to 0.
 */
package app.transport;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import app.remote2.AppLogger;
import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.ClientConfig;
import app.typeface.ServiceFlag;
import app.util.CompatUtils;
import app.cymeren.AppConfig;
import net.renvanix.TransportException;
import server.ServerTransportBase;

public abstract class TransportUtil {
    public static final String EXPLORER_BT = "bt";
    public static final String EXPLORER_DIAL = "dial";
    public static final String EXPLORER_INCOMING_CONNECTION_INET = "icinet";
    public static final String EXPLORER_INCOMING_CONNECTION_TCOMM = "ictcomm";
    public static final String EXPLORER_MDNS = "mdns";
    public static final String EXPLORER_SSDP = "ssdp";
    public static final String EXPLORER_TCOMM = "tcomm";
    public static final String EXPLORER_TCOMM_LOCAL = "tclocal";
    public static final String EXTERNAL_TRANSPORT_BT = "bt";
    public static final String EXTERNAL_TRANSPORT_CLOUD = "cloud";
    public static final String EXTERNAL_TRANSPORT_DIAL = "dial";
    public static final String EXTERNAL_TRANSPORT_PROXY = "prox";
    public static final String EXTERNAL_TRANSPORT_SOCKET = "inet";
    public static final String EXTERNAL_TRANSPORT_SSDP = "ssdp";
    public static final String EXTERNAL_TRANSPORT_UDP = "udp";
    public static final String EXTERNAL_TRANSPORT_WFD = "wfd";
    public static final String INTERNAL_TRANSPORT_BINDER = "binder";
    public static final String INTERNAL_TRANSPORT_HTTP = "http";
    public static final String INTERNAL_TRANSPORT_MEMORY = "memory";

    /**
     * Builds the server transport for service, with negative timeouts clamped to 0.
     * Delegating and no-accept transports are returned as they are. Any other transport is wrapped
     * in a CymeRenServerTransport for its channel, unless external encryption is requested.
     */
    public static ServerTransportBase createTransport(ClientConfig service, InternalTransport iTransport, int timeout) {
        try {
            ServerTransportBase serverTransport;
            ServerTransportBase result;
            // The choice of factory depends on the ValueFlags.g check of the encryption value
            // against INTERNAL_ENCRYPTION; either way, the service id is the connection string.
            if (com.bumptech.glide.ValueFlags.g(service.encryption, EncryptionMode.INTERNAL_ENCRYPTION)) {
                if (timeout < 0) {
                    timeout = 0;
                }
                serverTransport = iTransport.createServerTransport(timeout, service.sid);

            } else {
                if (timeout < 0) {
                    timeout = 0;
                }
                serverTransport = iTransport.createAcceptTransport(timeout, service.sid);
                // When both g checks pass, for REQUIRE_DEVICE in flags and LOCAL in accessLevel,
                // every accepted channel gets the BridgeTransport device preamble.
                if (com.bumptech.glide.ValueFlags.g(service.flags, ServiceFlag.REQUIRE_DEVICE) && com.bumptech.glide.ValueFlags.g(service.accessLevel, AccessLevel.LOCAL)) {
                    serverTransport = new BridgeServerTransport(serverTransport);
                }
            }
            // A service that was given a BridgeServerTransport above therefore skips the
            // CymeRenServerTransport wrapping below.
            if (!(serverTransport instanceof DelegatingServerTransport) && !(serverTransport instanceof NoAcceptServerTransport)) {
                if (com.bumptech.glide.ValueFlags.g(service.encryption, EncryptionMode.EXTERNAL_ENCRYPTION)) {
                    if (AppConfig.getPlatform().hasService(SecureTransport.class)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(AppConfig.getPlatform().getService(SecureTransport.class));
                        // the secure server path has no implementation here and fails with a NullPointerException
                        throw null;
                    } else {
                        throw new TransportException("Secure Transport not supported");
                    }
                } else {
                    // The wrapper always receives secure=true here, whatever the encryption mode.
                    return new CymeRenServerTransport(serverTransport, iTransport.getChannelId(), true);
                }
            } else {
                result = serverTransport;
            }
            return result;
        } catch (Throwable thrown) {
            // Lets checked exceptions such as TransportException leave even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks an internal transport for cc and opens a client channel on it, keyed by channel id. An
     * empty requestedChannel means "memory". Returns null when no transport is found.
     */
    public static androidx.core.util.Pair findTransport(ClientConfig cc, String requestedChannel, int timeout, HashSet excludedChannels) {
        AppConfig platform = AppConfig.getPlatform();
        InternalTransport transport;
        if (CompatUtils.isNullOrEmpty(requestedChannel)) {

            requestedChannel = "memory";
        }
        // findService is tried first with the channel id; the fallback scan runs only when it
        // returns null.
        transport = platform.findService(cc, requestedChannel);
        if (transport == null) {

            // The TreeSet orders by each transport's compareTo, so its first element has the
            // lowest priority value. Given priorities 1 and 10, the cache transport at 1 is
            // chosen. Two transports with equal priority compare as 0, so only the first one added
            // is kept.
            TreeSet treeSet = new TreeSet();
            Iterator iterator = AppConfig.getPlatform().internalTransports.values().iterator();
            while (iterator.hasNext()) {
                transport = (InternalTransport) iterator.next();
                // Unavailable transports, and those whose channel id is in excludedChannels, are
                // excluded from the fallback.
                if (transport != null && transport.isAvailable() && (excludedChannels == null || !excludedChannels.contains(transport.getChannelId()))) {
                    treeSet.add(transport);
                }
            }
            iterator = treeSet.iterator();
            if (iterator.hasNext()) {
                transport = (InternalTransport) iterator.next();


            } else {
                transport = null;
            }



        }
        if (transport == null) {
            AppLogger.error("TTransportManager", "Unable to get internal transport, channel factory is null", null);
            return null;
        } else {
            // Secure or plain client channels are chosen by the same INTERNAL_ENCRYPTION check as
            // in createTransport. The Pair's first element is the channel id actually used, which
            // can differ from requestedChannel after the fallback.
            if (com.bumptech.glide.ValueFlags.g(cc.encryption, EncryptionMode.INTERNAL_ENCRYPTION)) {
              return new androidx.core.util.Pair(transport.getChannelId(), transport.createSecureClientTransport(timeout < 0 ? 0 : timeout, cc.sid));

            }  else {
                return new androidx.core.util.Pair(transport.getChannelId(), transport.createClientTransport(timeout < 0 ? 0 : timeout, cc.sid));
            }

        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
