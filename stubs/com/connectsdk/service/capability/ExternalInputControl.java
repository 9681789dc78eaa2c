// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.capability;

import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.List;

public interface ExternalInputControl {
    interface ExternalInputListListener extends ResponseListener<List<ExternalInputInfo>> {
    }
}
