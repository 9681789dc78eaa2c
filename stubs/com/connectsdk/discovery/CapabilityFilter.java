// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery;

import java.util.ArrayList;
import java.util.List;

/** Capabilities a device must offer to be reported; an empty filter lets every device through. */
public class CapabilityFilter {
    public final List<String> capabilities;

    public CapabilityFilter(List<String> capabilities) {
        this.capabilities = new ArrayList<>(capabilities);
    }
}
