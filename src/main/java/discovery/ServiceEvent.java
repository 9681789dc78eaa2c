/*
 * Holds one service change from a device; the fields are fixed at construction, and onResult
 * chooses the callback method from kind.
 */
package discovery;

import app.remote2.CallbackHandler;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.SubscriptionCallback;
import logging.buffer.StreamException;

/** A service found (kind 0) or lost (kind 1) on a device, told to each registrar callback. */
public final class ServiceEvent implements CallbackHandler {
    public final Device device;
    public final ClientConfig service;
    public final String explorerId;
    public final int kind;

    public ServiceEvent(Device device, ClientConfig service, String explorerId, int kind) {
        this.device = device;
        this.service = service;
        this.explorerId = explorerId;
        this.kind = kind;
    }

    /**
     * Status codes are ignored; the event is delivered only through onResult.
     */
    @Override
    public void onCode(int code) {
    }

    @Override
    public void onResult(Object client) throws StreamException {
        SubscriptionCallback callback = (SubscriptionCallback) client;
        // Any kind other than 0 takes the onRouteRemoved path; client must be a
        // SubscriptionCallback or the cast throws ClassCastException.
        if (kind == 0) {
            callback.onServiceAdded(device, service, explorerId);
        } else {
            callback.onRouteRemoved(device, service, explorerId);
        }
    }
}
