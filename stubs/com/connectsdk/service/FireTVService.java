// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** The service of a Fire TV; found by FireTVDiscoveryProvider. */
public class FireTVService extends DeviceService {
    public static final String ID = "FireTV";

    public FireTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
