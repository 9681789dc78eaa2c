package app.remote2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import androidx.work.ServiceClientFactory;
import app.transport.CymeRenTransport;
import app.transport.TransportUtil;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.Route;
import app.typeface.DeviceManager;
import codec.BinaryProtocol;
import logging.buffer.StreamException;
import net.renvanix.SocketTransport;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * A connection to one service: on this device (no device, or the local one) through an internal
 * transport, on another device through its route on the first given channel ("inet" when none is
 * given), behind the header-framed transport. connect opens it and hands back the factory's
 * client over the binary protocol, kept in {@link #service} until close.
 */
public class ServiceHandle {
    public static final int DEFAULT_TIMEOUT = 10000;

    public Device device;
    public ClientConfig description;
    public ServiceClientFactory factory;
    public List<String> channels;
    /** Whether the connection is kept open between calls (only noted; close ends it). */
    public boolean keepAlive;
    /** The connected client, or null. */
    public Object service;
    public TransportChannel channel;

    public ServiceHandle() {
    }

    public ServiceHandle(Device device, ClientConfig description, ServiceClientFactory factory) {
        init(device, description, factory, null);
    }

    public ServiceHandle(Device device, ClientConfig description, ServiceClientFactory factory, List<String> channels) {
        init(device, description, factory, channels);
    }

    /** A connection to a registered callback: its service on its device, over its channel. */
    public ServiceHandle(DeviceCallback callback, ServiceClientFactory factory) {
        init(callback.device, callback.callback, factory, callback.channel == null ? null : Collections.singletonList(callback.channel));
    }

    public void init(Device device, ClientConfig description, ServiceClientFactory factory, List<String> channels) {
        this.device = device;
        this.description = description;
        this.factory = factory;
        this.channels = channels;
    }

    /** Connects with the default timeout; a failure is thrown unchanged, though not declared. */
    public Object connect() {
        try {
            return connect(DEFAULT_TIMEOUT);
        } catch (StreamException e) {
            throw ServiceHandle.<RuntimeException>sneakyThrow(e);
        }
    }

    public synchronized Object connect(int timeout) throws StreamException {
        return service != null ? service : open(channels == null || channels.isEmpty() ? null : channels.get(0), timeout, null);
    }

    /** Connects to the device manager over the given channel, passing the app's connection info. */
    public synchronized DeviceManager openChannel(String channelId, int timeout, String appConnectionInfo) throws StreamException {
        return (DeviceManager) (service != null ? service : open(channelId, timeout, appConnectionInfo));
    }

    private Object open(String channelId, int timeout, String appConnectionInfo) throws StreamException {
        TransportChannel inner;
        String route;
        if (device == null || CymeRenUtil.isLocalDevice(device)) {
            androidx.core.util.Pair pair = TransportUtil.findTransport(description, channelId, timeout, null);
            if (pair == null) {
                throw new TransportException(TransportException.NOT_OPEN, "No internal transport for " + description.sid);
            }
            route = (String) pair.first;
            inner = (TransportChannel) pair.second;
            // The "cache" channel stands for a service this platform holds: it is called in process.
            if (inner instanceof app.transport.PlaceholderTransport) {
                service = cachedService(description.sid);
                if (service == null) {
                    throw new TransportException(TransportException.NOT_OPEN, "No cached service " + description.sid);
                }
                return service;
            }
        } else {
            route = channelId != null ? channelId : "inet";
            Route endpoint = device.routes == null ? null : device.routes.get(route);
            if (endpoint == null) {
                throw new TransportException(TransportException.NOT_OPEN, "No " + route + " route to " + device.uuid);
            }
            inner = new SocketTransport(endpoint.ipv4, endpoint.port, timeout, timeout);
        }
        // The device header tells the other end who calls: this device, not the one called.
        CymeRenTransport transport = new CymeRenTransport(inner, CymeRenUtil.getLocalDevice(), description, null, null, true, route,
                CymeRenUtil.getLocalUuid(), false, appConnectionInfo, timeout, null, route, null);
        try {
            transport.open();
        } catch (IOException e) {
            throw new TransportException(TransportException.NOT_OPEN, e);
        }
        channel = transport;
        BinaryProtocol protocol = new BinaryProtocol(transport, false, true);
        service = factory.getClient(protocol, protocol);
        return service;
    }

    /** The implementation of the system or group service with this sid; null when none holds it. */
    private static Object cachedService(String sid) {
        app.platform.PlatformCoreManager core = app.platform.PlatformCoreManager.getInstance();
        java.util.List groups = new java.util.ArrayList(core.serviceGroups == null ? Collections.emptyList() : core.serviceGroups);
        groups.add(core.systemServices);
        for (Object group : groups) {
            Object held = ((app.platform.ServiceGroup) group).services.get(sid);
            if (held != null) {
                return ((service.ServiceBase) held).getServiceImplementation();
            }
        }
        return null;
    }

    /** Not synchronized: a connect holds the lock while it waits, and a close may end it (a stop closes under its own lock). */
    public void close() {
        TransportChannel open = channel;
        channel = null;
        service = null;
        if (open != null) {
            open.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
