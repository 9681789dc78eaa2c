/*
 * Mutable holder of the endpoint, port and version passed to ExternalTransport connection methods.
 */
package app.transport;

import app.typeface.Route;

public final class TransportSettings {
    public Route endpoint;
    public int port;
    public int version;
}
