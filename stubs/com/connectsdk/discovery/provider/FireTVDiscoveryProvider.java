// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.command.ServiceCommandError;

import app.cymeren.AppConfig;
import app.cymeren.ContextHolder;
import app.cymeren.CymeRenPlatform;
import app.cymeren.PluginResolver;
import app.platform.PlatformCoreManager;
import app.remote2.AppLogger;

/**
 * Finds Fire TVs through the tree's own discovery stack: start() builds and starts the platform
 * (plugins, system services, routers, the Android side) whose registrar runs the mDNS explorer.
 */
public class FireTVDiscoveryProvider implements DiscoveryProvider {
    private final DiscoveryManager manager;
    private PlatformCoreManager core;
    private CymeRenPlatform android;

    public FireTVDiscoveryProvider(DiscoveryManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void start() {
        if (core != null) return;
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
        } catch (RuntimeException e) {
            AppLogger.error("FireTVDiscoveryProvider", "Platform failed to start", e);
            stop();
            manager.onDiscoveryFailed(new ServiceCommandError("Fire TV discovery failed to start: " + e));
        }
    }

    @Override
    public synchronized void stop() {
        if (core == null) return;
        try {
            if (core.started) core.stop();
            android.stop();
        } catch (RuntimeException e) {
            AppLogger.error("FireTVDiscoveryProvider", "Platform failed to stop", e);
        }
        if (AppConfig.instance == core) AppConfig.instance = null;
        core = null;
        android = null;
    }
}
