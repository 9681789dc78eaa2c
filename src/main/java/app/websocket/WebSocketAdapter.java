/*
 * A base for WebSocket event handling in the Java-WebSocket library. It accepts every server-side
 * handshake and answers each ping with a matching pong. It hands out one lazily created ping frame
 * per adapter instance, and leaves the remaining handshake and pong hooks empty. Subclasses must
 * supply the open, close, closing, message, error, write-demand and address callbacks.
 */
package app.websocket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.enums.Opcode;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeImpl1Server;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;

public abstract class WebSocketAdapter {

    /**
     * Null until the first onPreparePing call. After that, the same frame is reused for every
     * connection this adapter serves.
     */
    private PingFrame pingFrame;


    /**
     * Empty by default, so a client accepts any server response unless a subclass overrides this.
     */
    public void onWebsocketHandshakeReceivedAsClient(WebSocket conn, ClientHandshake request, ServerHandshake response) {
    }

    /**
     * Accepts every client handshake by returning a new HandshakeImpl1Server with nothing set here.
     * Override to reject or to add response fields.
     */
    public ServerHandshakeBuilder
    onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft protocol, ClientHandshake request) {
        return new HandshakeImpl1Server();
    }

    public void onWebsocketHandshakeSentAsClient(WebSocket conn, ClientHandshake request) {
    }


    // Answers a ping with a pong carrying the ping's payload
    public void onWebsocketPing(WebSocket conn, Framedata frame) {
        // The cast assumes the frame is a PingFrame; any other Framedata type throws
        // ClassCastException here.
        FramedataImpl1 ping = (PingFrame) frame;
        FramedataImpl1 pong = FramedataImpl1.get(Opcode.PONG);
        // The pong carries exactly the ping's payload, as RFC 6455 requires for a pong that
        // answers a ping.
        pong.setPayload(ping.getPayloadData());
        conn.sendFrame(pong);
    }

    /**
     * Empty by default, so incoming pongs are ignored.
     */
    public void onWebsocketPong(WebSocket conn, Framedata frame) {
    }

    public PingFrame
    onPreparePing(WebSocket conn) {
        // Created once on the first call; every later call returns that same instance.
        if(pingFrame == null){
            pingFrame = new PingFrame();
        }
        return pingFrame;
    }



    public abstract void onWebsocketOpen(WebSocket conn, Handshakedata handshake);

    public abstract void onWebsocketClose(WebSocket conn, int code, String reason, boolean remote);

    public abstract void onWebsocketMessage(WebSocket conn, String message);

    public abstract void onWebsocketMessage(WebSocket conn, ByteBuffer bytes);

    public abstract void onWebsocketError(WebSocket conn, java.lang.Exception exception);

    /**
     * Called when the connection has data queued to write. Subclasses decide how to schedule the
     * write.
     */
    public abstract void onWriteDemand(WebSocket conn);

    public abstract java.net.InetSocketAddress getLocalSocketAddress(WebSocket conn);

    public abstract java.net.InetSocketAddress getRemoteSocketAddress(WebSocket conn);

    public abstract void onWebsocketCloseInitiated(WebSocket conn, int code, String reason);

    public abstract void onWebsocketClosing(WebSocket conn, int code, String reason, boolean remote);
}
