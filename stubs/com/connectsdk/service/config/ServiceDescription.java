// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.config;

/** What discovery learnt about one service of a device. */
public class ServiceDescription {
    private final String serviceID;
    private final String ipAddress;

    public ServiceDescription(String serviceID, String ipAddress) {
        this.serviceID = serviceID;
        this.ipAddress = ipAddress;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
