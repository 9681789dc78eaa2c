// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher {
    interface AppInfoListener extends ResponseListener<AppInfo> {
    }

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }
}
