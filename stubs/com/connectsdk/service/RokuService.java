// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** The service of a Roku, found by its SSDP search target; the app only lists it. */
public class RokuService extends DeviceService {
    public static final String ID = "Roku";

    public static final String SSDP_ST = "roku:ecp";

    public RokuService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
