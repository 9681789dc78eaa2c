package app.websocket;

import app.framing.Frame;

/**
 * Outlet through which adapter callbacks send frames back, as onWebsocketPing does with its pong.
 */
public interface FrameSender {



    public void sendFrame(Frame frame);

}
