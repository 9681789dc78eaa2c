// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery;

/** A way of finding devices; DiscoveryManager creates one per registered provider class. */
public interface DiscoveryProvider {
    void start();

    void stop();
}
