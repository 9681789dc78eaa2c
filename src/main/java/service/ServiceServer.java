/*
 * The serving flag is changed only under this object's lock, so a repeated startServer or
 * stopServer returns at once. For each service, startServer starts it, records it with the
 * registrar if there is one, and spawns a daemon acceptor thread. That thread loops on accept and
 * passes each channel to the fixed pool, where serve drives a fresh processor until the channel
 * closes. stopServer clears serving before it closes the transports, so acceptors that then fail
 * in accept end without a warning.
 */
package service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.builder.ServiceProcessor;
import app.cymeren.AppConfig;
import app.remote2.AppLogger;
import app.remote2.NamedThreadFactory;
import app.remote2.ServiceHandle;
import app.transport.InternalTransport;
import app.transport.TransportUtil;
import app.typeface.DeviceRegistry;
import caller.CallerHolder;
import codec.BinaryProtocol;
import discovery.RegistrarService;
import logging.buffer.StreamException;
import net.renvanix.TransportChannel;
import server.ServerTransportBase;

/**
 * A server for a group of this device's services: startServer starts each service and opens an
 * internal ("memory") server transport under its sid, and answers each connection with the
 * service's processor on a pool of poolSize threads; stopServer closes the transports and stops
 * the services. Endpoints override the event hooks.
 */
public class ServiceServer {
    public final RouterConfig config;
    /**
     * Filled by startServer and emptied by stopServer, and touched only under the object's lock.
     */
    private final List<ServerTransportBase> transports = new ArrayList<>();
    private ExecutorService pool;
    /**
     * This field is volatile because the acceptor threads read it outside the lock.
     */
    private volatile boolean serving;

    public ServiceServer(RouterConfig config) {
        this.config = config;
    }

    /** A connection event waiting for the server; none by default. */
    public ServiceHandle getPendingEvent() {
        return null;
    }

    public void handleEvent(ServiceHandle handle) {
    }

    /** The registrar the server's services reach; none by default. */
    public DeviceRegistry getRegistrarService(ServiceHandle handle) {
        return null;
    }

    public synchronized void startServer() {
        if (serving) {
            return;
        }
        serving = true;
        // A poolSize of 0 or less still gets one thread; for example, 0 becomes max(1, 0) = 1.
        // Each start makes a new pool because stopServer shuts down the old one.
        pool = Executors.newFixedThreadPool(Math.max(1, config.poolSize), new NamedThreadFactory(config.name));
        InternalTransport memory = AppConfig.getPlatform().internalTransports.get(TransportUtil.INTERNAL_TRANSPORT_MEMORY);
        // The base method returns null, so services are recorded with a registrar only when an
        // override returns a RegistrarService.
        DeviceRegistry registrar = getRegistrarService(null);
        for (Object each : config.services) {
            final ServiceBase service = (ServiceBase) each;
            // The service is started before its transport exists, so it is running before any
            // connection can reach it.
            service.start();
            if (registrar instanceof RegistrarService) {
                // A system service: kept from deregistration, and reachable through the routers.
                ((RegistrarService) registrar).systemServices.put(service.getDescription().sid, service);
                ((RegistrarService) registrar).storeServiceRecord(Collections.singletonList(TransportUtil.INTERNAL_TRANSPORT_MEMORY),
                        service.getDescription(), RegistrarService.getCallerPackage());
            }
            // The timeout comes from the service itself; the ServiceBase default of 0 waits
            // without end.
            final ServerTransportBase transport = TransportUtil.createTransport(service.getDescription(), memory, service.getTimeout());
            transports.add(transport);
            // The thread name joins the server name and the sid; a server "router" with sid "svc"
            // gives "router_svc". As a daemon thread, it does not keep the JVM running.
            Thread acceptor = new Thread(() -> accept(service, transport), config.name + "_" + service.getDescription().sid);
            acceptor.setDaemon(true);
            acceptor.start();
        }
    }

    private void accept(ServiceBase service, ServerTransportBase transport) {
        try {
            // If listen fails, only this service's acceptor ends, and the other services keep
            // serving.
            transport.listen();
        } catch (StreamException e) {
            AppLogger.error("ServiceServer", "Cannot listen for " + service.getDescription().sid, e);
            return;
        }
        while (serving) {
            final TransportChannel channel;
            try {
                channel = transport.accept();
            } catch (Exception e) {
                // Once stopServer has cleared serving and closed the transport, a failing accept
                // is expected, so the warning is logged only while the server is still serving.
                if (serving) {
                    AppLogger.warning("ServiceServer", "Accept failed for " + service.getDescription().sid, e);
                }
                return;
            }
            // newFixedThreadPool queues tasks without a bound, so connections beyond poolSize wait
            // for a free thread instead of being refused.
            pool.execute(() -> serve(service, channel));
        }
    }

    /** Answers calls on the connection until the peer closes it. */
    private static void serve(ServiceBase service, TransportChannel channel) {
        // One protocol object serves as both input and output protocol for this connection.
        BinaryProtocol protocol = new BinaryProtocol(channel, false, true);
        ServiceProcessor processor = service.getProcessor();
        // The channel is stored in a thread-local so the processor can see the caller. It is
        // removed in finally because pool threads are reused, and a later connection on the same
        // thread would otherwise see this channel.
        CallerHolder.currentCaller.set(channel);
        try {
            // Each round handles one call. The loop ends when the channel reports closed or a
            // StreamException escapes, and the finally block closes the channel either way.
            while (channel.isOpen()) {
                processor.process(protocol, protocol);
            }
        } catch (StreamException e) {
            AppLogger.debug("ServiceServer", "Connection to " + service.getDescription().sid + " ended: " + e.getMessage(), null);
        } finally {
            CallerHolder.currentCaller.remove();
            channel.close();
        }
    }

    public synchronized void stopServer() {
        if (!serving) {
            return;
        }
        serving = false;
        for (ServerTransportBase transport : transports) {
            transport.close();
        }
        transports.clear();
        // shutdown lets connections already being served run on, with no interrupt.
        pool.shutdown();
        // Services are stopped in configuration order, each getting stop and then onStop.
        for (Object each : config.services) {
            ((ServiceBase) each).stop();
            ((ServiceBase) each).onStop();
        }
    }
}
