// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.core;

import org.json.JSONObject;

/** The foreground app as the TV reports it. */
public class AppInfo {
    private final JSONObject rawData;

    public AppInfo(JSONObject rawData) {
        this.rawData = rawData;
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
