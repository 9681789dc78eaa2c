// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.core;

/** One external input (HDMI, AV...) of the TV. */
public class ExternalInputInfo {
    private final String id;
    private final String name;

    public ExternalInputInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
