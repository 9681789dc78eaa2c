/*
 * Holds a URL and a Route; the constant -1 marks a read timeout that was not given.
 */
package app.remote2;

import app.typeface.Route;

public final class ServerOptions {
    public static final int VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED = -1;
    public String url;
    public Route settings;
}
