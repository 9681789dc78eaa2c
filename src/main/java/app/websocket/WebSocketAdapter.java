package app.websocket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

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

/**
 * Base listener with no-op defaults for the client handshake and pong callbacks. Subclasses must
 * supply the lifecycle, message, error, write-demand and address methods.
 */
public abstract class WebSocketAdapter {

    private PingFrame pingFrame;


    public void onWebsocketHandshakeReceivedAsClient(FrameSender frameSender, ClientHandshake request, ServerHandshake response) {
    }

    /**
     * Accepts every client handshake by returning a new HandshakeImpl1Server with nothing set here.
     * Override to reject or to add response fields.
     */
    public ServerHandshakeBuilder
    onWebsocketHandshakeReceivedAsServer(FrameSender frameSender, Draft protocol, ClientHandshake request) {
        return new HandshakeImpl1Server();
    }

    public void onWebsocketHandshakeSentAsClient(FrameSender frameSender, ClientHandshake request) {
    }


    // Answers a ping with a pong carrying the ping's payload
    public void onWebsocketPing(FrameSender frameSender, Framedata frame) {
        // Throws ClassCastException unless frame is a PingFrame, so only ping frames may be routed
        // here.
        FramedataImpl1 ping = (PingFrame) frame;
        FramedataImpl1 pong = FramedataImpl1.get(Opcode.PONG);
        // The pong carries the same payload object as the ping, so the echoed data matches and the
        // peer can pair the reply with its ping.
        pong.setPayload(ping.getPayloadData());
        frameSender.sendFrame(pong);
    }

    public void onWebsocketPong(FrameSender frameSender, Framedata frame) {
    }

    public PingFrame
    onPreparePing(FrameSender frameSender) {
        // Created once on first call; every later call returns that same instance.
        if(pingFrame == null){
            pingFrame = new PingFrame();
        }
        return pingFrame;
    }



    public abstract void onWebsocketOpen(FrameSender frameSender, Handshakedata handshake);

    public abstract void onWebsocketClose(FrameSender frameSender, int code, String reason, boolean remote);

    public abstract void onWebsocketMessage(FrameSender frameSender, String message);

    public abstract void onWebsocketMessage(FrameSender frameSender, ByteBuffer bytes);

    public abstract void onWebsocketError(FrameSender frameSender, java.lang.Exception exception);

    public abstract void onWriteDemand(FrameSender frameSender);

    public abstract java.net.InetSocketAddress getLocalSocketAddress(FrameSender frameSender);

    public abstract java.net.InetSocketAddress getRemoteSocketAddress(FrameSender frameSender);

    public abstract void onWebsocketCloseInitiated(FrameSender frameSender, int code, String reason);

    public abstract void onWebsocketClosing(FrameSender frameSender, int code, String reason, boolean remote);
}
