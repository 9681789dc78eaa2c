package app.websocket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import app.framing.BaseFrame;
import app.framing.Frame;
import app.framing.OpcodeFrame;
import app.framing.PingFrame;

import app.handshake.ClientHandshake;
import app.handshake.Handshake;
import app.handshake.ServerHandshake;
import app.handshake.ServerHandshakeBuilder;
import app.handshake.ServerHandshakeImpl;

import app.opcode.Opcode;
import app.protocol.Protocol;

/**
 * Base listener with no-op defaults for the client handshake and pong callbacks. Subclasses must
 * supply the lifecycle, message, error, write-demand and address methods.
 */
public abstract class WebSocketAdapter {

    private PingFrame pingFrame;


    public void onWebsocketHandshakeReceivedAsClient(FrameSender frameSender, ClientHandshake request, ServerHandshake response) {
    }

    /**
     * Accepts every client handshake by returning a new ServerHandshakeImpl with nothing set here.
     * Override to reject or to add response fields.
     */
    public ServerHandshakeBuilder
    onWebsocketHandshakeReceivedAsServer(FrameSender frameSender, Protocol protocol, ClientHandshake request) {
        return new ServerHandshakeImpl();
    }

    public void onWebsocketHandshakeSentAsClient(FrameSender frameSender, ClientHandshake request) {
    }


    // Answers a ping with a pong carrying the ping's payload
    public void onWebsocketPing(FrameSender frameSender, Frame frame) {
        // Throws ClassCastException unless frame is a PingFrame, so only ping frames may be routed
        // here.
        BaseFrame ping = (PingFrame) frame;
        BaseFrame pong = new OpcodeFrame(Opcode.PONG, 0);
        // The pong carries the same payload object as the ping, so the echoed data matches and the
        // peer can pair the reply with its ping.
        pong.payload = ping.payload;
        frameSender.sendFrame(pong);
    }

    public void onWebsocketPong(FrameSender frameSender, Frame frame) {
    }

    public PingFrame
    onPreparePing(FrameSender frameSender) {
        // Created once on first call; every later call returns that same instance.
        if(pingFrame == null){
            pingFrame = new PingFrame();
        }
        return pingFrame;
    }



    public abstract void onWebsocketOpen(FrameSender frameSender, Handshake handshake);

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
