// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.FireTVService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.builder.ServiceProcessor;
import app.cymeren.AppConfig;
import app.cymeren.ContextHolder;
import app.cymeren.CymeRenPlatform;
import app.cymeren.PluginResolver;
import app.platform.PlatformCoreManager;
import app.cymeren.platform.ListenerNotifier;
import app.cymeren.platform.PlatformListenerHolder;
import app.player.ipc.PlayerCallTask;
import app.player.ipc.RegistrarFailureListener;
import app.remote2.AppLogger;
import app.remote2.CymeRenUtil;
import app.remote2.ServiceHandle;
import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.DeviceRegistry;
import app.typeface.Route;
import app.typeface.SubscriptionCallback;
import logging.buffer.StreamException;
import service.RouterConfig;
import service.ServiceServer;
import service.ServiceBase;

/**
 * Finds Fire TVs through the tree's own discovery stack: start() builds and starts the platform
 * (plugins, system services, routers, the Android side) whose registrar runs the mDNS explorer.
 * A device offering the media player service is reported as a Fire TV, through a callback
 * registered with the registrar; the player's route going is reported as the device lost. Every
 * few seconds the registrar is asked to verify that the reported devices can still be reached.
 * The player library's platform listener is registered too, so its discovery listener hears of
 * players found and lost, and of a failed start.
 */
public class FireTVDiscoveryProvider implements DiscoveryProvider {
    private final DiscoveryManager manager;
    private PlatformCoreManager core;
    private CymeRenPlatform android;
    private ServiceServer callbackServer;
    private ScheduledExecutorService verifier;
    private final Map<String, Device> found = new ConcurrentHashMap<>();
    public static final long VERIFY_SECONDS = 3;
    private static final RegistrarFailureListener PLAYERS = new RegistrarFailureListener();

    public FireTVDiscoveryProvider(DiscoveryManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void start() {
        if (core != null) return;
        PlatformListenerHolder.listeners.listeners.add(PLAYERS);
        try {
            ContextHolder holder = new ContextHolder();
            holder.context = manager.getContext();
            PluginResolver resolver = new PluginResolver(holder);
            core = resolver.createRegistry();
            android = new CymeRenPlatform(holder.context);
            core.services.put(CymeRenPlatform.class, android);
            core.initialize(resolver);
            android.start2();
            core.start();
            listen();
        } catch (RuntimeException | StreamException e) {
            AppLogger.error("FireTVDiscoveryProvider", "Platform failed to start", e);
            stop();
            new ListenerNotifier(PlatformListenerHolder.listeners, 2, 0).run();
            manager.onDiscoveryFailed(new ServiceCommandError("Fire TV discovery failed to start: " + e));
        }
    }

    @Override
    public synchronized void stop() {
        if (core == null) return;
        try {
            if (verifier != null) verifier.shutdownNow();
            if (callbackServer != null) callbackServer.stopServer();
            if (core.started) core.stop();
            android.stop();
        } catch (RuntimeException e) {
            AppLogger.error("FireTVDiscoveryProvider", "Platform failed to stop", e);
        }
        if (AppConfig.instance == core) AppConfig.instance = null;
        core = null;
        android = null;
        callbackServer = null;
        verifier = null;
        found.clear();
    }

    /** Registers a callback service with the registrar, serves it on "memory" and searches. */
    private void listen() throws StreamException {
        ServiceHandle handle = CymeRenUtil.createRegistrarConnection();
        try {
            DeviceRegistry registrar = (DeviceRegistry) handle.service;
            DeviceCallback callback = registrar.registerCallback(null, "memory", AccessLevel.LOCAL.value, (short) 1, 0);
            ServiceBase service = new ServiceBase() {
                @Override
                public ServiceProcessor getProcessor() {
                    return new ServiceProcessor(new Callback(), 11);
                }
            };
            service.description = callback.callback;
            RouterConfig config = new RouterConfig(Collections.singletonList(service));
            config.poolSize = 1;
            config.name = "FireTVDiscoveryProvider";
            callbackServer = new ServiceServer(config);
            callbackServer.startServer();
            registrar.addListener(callback);
            ClientConfig player = new ClientConfig();
            player.sid = PlayerCallTask.PLAYER_SID;
            registrar.searchAll(player, null, false);
        } finally {
            handle.close();
        }
        verifier = Executors.newSingleThreadScheduledExecutor();
        verifier.scheduleWithFixedDelay(this::verify, VERIFY_SECONDS, VERIFY_SECONDS, TimeUnit.SECONDS);
    }

    private void verify() {
        if (found.isEmpty()) return;
        ServiceHandle handle = CymeRenUtil.createRegistrarConnection();
        try {
            ((DeviceRegistry) handle.service).verifyConnectivity(new ArrayList<>(found.values()));
        } catch (StreamException | RuntimeException e) {
            AppLogger.warning("FireTVDiscoveryProvider", "Could not verify the Fire TVs", e);
        } finally {
            handle.close();
        }
    }

    private static String ipOf(Device device) {
        Route route = device.routes == null ? null : device.routes.get("inet");
        return route != null && route.ipv4 != null ? route.ipv4 : device.uuid;
    }

    private final class Callback implements SubscriptionCallback {
        @Override
        public void onServiceAdded(Device device, ClientConfig service, String explorerId) {
            if (CymeRenUtil.isLocalDevice(device) || !PlayerCallTask.PLAYER_SID.equals(service.sid)) return;
            found.put(device.uuid, device);
            // The service carries only its ID and an address: the device's "inet" IPv4 route, or
            // else its UUID. It holds no player handle, whereas the Connect SDK's Fire TV
            // discovery attaches the found remote media player to the service description.
            ServiceDescription description = new ServiceDescription(FireTVService.ID, ipOf(device));
            manager.onServiceFound(device.uuid, device.friendlyName, new FireTVService(description));
        }

        @Override
        public void onRouteRemoved(Device device, ClientConfig service, String explorerId) {
            if (CymeRenUtil.isLocalDevice(device) || !PlayerCallTask.PLAYER_SID.equals(service.sid)) return;
            found.remove(device.uuid);
            manager.onServiceLost(ipOf(device), FireTVService.ID);
        }

        @Override
        public void onDiscoveryComplete(String explorerId) {
        }

        @Override
        public void onSearchComplete(String explorerId) {
        }
    }
}
