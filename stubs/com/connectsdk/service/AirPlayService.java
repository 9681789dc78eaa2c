// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** The service of an AirPlay receiver; found over mDNS, which this replacement does not search. */
public class AirPlayService extends DeviceService {
    public static final String ID = "AirPlay";

    public AirPlayService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
