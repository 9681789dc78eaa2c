package app.websocket;

import org.java_websocket.framing.Framedata;

/**
 * Outlet through which adapter callbacks send frames back, as onWebsocketPing does with its pong.
 */
public interface FrameSender {



    public void sendFrame(Framedata frame);

}
