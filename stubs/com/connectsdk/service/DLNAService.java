// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** The service of a DLNA media renderer; not searched for by this replacement. */
public class DLNAService extends DeviceService {
    public static final String ID = "DLNA";

    public DLNAService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
