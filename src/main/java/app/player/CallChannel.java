/*
 * Holds a counter and two Protocol references, and declares no methods here.
 */
package app.player;

import logging.buffer.ServiceClient;

import proto.Protocol;

public final class CallChannel implements ServiceClient {
    public int count;
    public Protocol primary;
    public Protocol secondary;
}
