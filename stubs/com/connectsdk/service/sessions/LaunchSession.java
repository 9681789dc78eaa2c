// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.sessions;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;

/** An app started on the TV; close ends it. */
public class LaunchSession {
    private final String appId;
    private final String sessionId;
    private final WebOSTVService service;

    public LaunchSession(String appId, String sessionId, WebOSTVService service) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.service = service;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeApp(this, listener);
    }
}
