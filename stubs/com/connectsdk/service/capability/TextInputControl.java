// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.capability;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

public interface TextInputControl {
    interface TextInputStatusListener extends ResponseListener<TextInputStatusInfo> {
    }
}
