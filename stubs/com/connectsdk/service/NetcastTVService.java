// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** The service of an LG Netcast TV (before webOS); not searched for by this replacement. */
public class NetcastTVService extends DeviceService {
    public static final String ID = "Netcast TV";

    public NetcastTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
