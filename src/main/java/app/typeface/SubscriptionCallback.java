package app.typeface;

import logging.buffer.StreamException;

/**
 * The registrar's callback service: told when a service appears on a device, when a device's
 * route to a service goes, and when an explorer's discovery or search completes.
 */
public interface SubscriptionCallback {
    void onServiceAdded(Device device, ClientConfig service, String explorerId) throws StreamException;

    void onRouteRemoved(Device device, ClientConfig service, String explorerId) throws StreamException;

    void onDiscoveryComplete(String explorerId) throws StreamException;

    void onSearchComplete(String explorerId) throws StreamException;
}
