// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;

/** Finds AirPlay receivers over mDNS in the real SDK; this replacement does not search for them. */
public class ZeroconfDiscoveryProvider implements DiscoveryProvider {
    public ZeroconfDiscoveryProvider(DiscoveryManager manager) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
