// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;

/**
 * For now a provider that does nothing when started: finding Fire TVs is the job of the tree's
 * own discovery stack (discovery/, over mDNS), which a later part joins to this provider.
 */
public class FireTVDiscoveryProvider implements DiscoveryProvider {
    public FireTVDiscoveryProvider(DiscoveryManager manager) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
