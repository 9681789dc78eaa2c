package androidx.appcompat.app;

import java.util.Collections;

import app.builder.ServiceProcessor;
import app.cymeren.NetworkStateChangeListener;
import app.player.ipc.PlayerCallTask;
import app.player.ipc.RegistrarListener;
import app.remote2.AppLogger;
import app.remote2.CymeRenUtil;
import app.remote2.NetworkEvent;
import app.remote2.ServiceHandle;
import app.typeface.AccessLevel;
import app.typeface.ClientConfig;
import app.typeface.DeviceCallback;
import app.typeface.DeviceRegistry;
import logging.buffer.StreamException;
import service.RouterConfig;
import service.ServiceServer;
import service.ServiceBase;

/**
 * A task run once a connection is up (the int picks the job): 16 posts the network state that a
 * network listener found connected; 18 runs once the platform is connected and brings the
 * player's registrar listener in: it registers a registrar callback, serves the listener's
 * processor under the callback's sid, adds it as the registrar's listener and searches for
 * players.
 */
public final class ConnectedJob implements Runnable {
    /** Channel the player's registrar callback is served on. */
    public static final String CALLBACK_CHANNEL = "memory";

    public final Object owner;
    public final int kind;

    public ConnectedJob(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                NetworkStateChangeListener listener = (NetworkStateChangeListener) owner;
                listener.postState(new NetworkEvent(listener.state));
                return;
            }
            case 18:
                listenForPlayers();
                return;
            default:
                throw new IllegalStateException("ConnectedJob kind " + kind);
        }
    }

    private static void listenForPlayers() {
        ServiceHandle handle = null;
        try {
            handle = CymeRenUtil.createRegistrarConnection();
            DeviceRegistry registrar = (DeviceRegistry) handle.service;
            DeviceCallback callback = registrar.registerCallback(null, CALLBACK_CHANNEL, AccessLevel.LOCAL.value, (short) 1, 0);
            RegistrarListener listener = new RegistrarListener();
            ServiceBase service = new ServiceBase() {
                @Override
                public ServiceProcessor getProcessor() {
                    return listener.createProcessor();
                }
            };
            service.description = callback.callback;
            RouterConfig config = new RouterConfig(Collections.singletonList(service));
            config.poolSize = 1;
            config.name = "RegistrarListener";
            new ServiceServer(config) {
                @Override
                public ServiceHandle getPendingEvent() {
                    return null;
                }

                @Override
                public void handleEvent(ServiceHandle event) {
                }

                @Override
                public DeviceRegistry getRegistrarService(ServiceHandle event) {
                    return registrar;
                }
            }.startServer();
            registrar.addListener(callback);
            ClientConfig player = new ClientConfig();
            player.sid = PlayerCallTask.PLAYER_SID;
            registrar.searchAll(player, null, false);
        } catch (StreamException | RuntimeException e) {
            AppLogger.error("WPControllerAdapter", "Could not listen for players", e);
        } finally {
            if (handle != null) {
                handle.close();
            }
        }
    }
}
