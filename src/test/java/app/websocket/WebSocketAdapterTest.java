/*
 * Checks WebSocketAdapter's ping handling without a network. A dynamic proxy of WebSocket records
 * the frames sent through it. The test expects onPreparePing to return the same PingFrame on
 * repeated calls, and onWebsocketPing to send exactly one pong carrying the ping's payload.
 */
package app.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.enums.Opcode;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.Handshakedata;
import org.junit.Test;

public class WebSocketAdapterTest {

    /**
     * The listener callbacks get empty bodies, so the adapter's own onPreparePing and
     * onWebsocketPing are what run.
     */
    private final WebSocketAdapter adapter = new WebSocketAdapter() {
        public void onWebsocketOpen(WebSocket s, Handshakedata h) {}
        public void onWebsocketClose(WebSocket s, int code, String reason, boolean remote) {}
        public void onWebsocketMessage(WebSocket s, String message) {}
        public void onWebsocketMessage(WebSocket s, ByteBuffer bytes) {}
        public void onWebsocketError(WebSocket s, Exception e) {}
        public void onWriteDemand(WebSocket s) {}
        public InetSocketAddress getLocalSocketAddress(WebSocket s) { return null; }
        public InetSocketAddress getRemoteSocketAddress(WebSocket s) { return null; }
        public void onWebsocketCloseInitiated(WebSocket s, int code, String reason) {}
        public void onWebsocketClosing(WebSocket s, int code, String reason, boolean remote) {}
    };

    /** A connection that only keeps the frames sent through it. */
    private static WebSocket connectionKeeping(List<Framedata> sent) {
        return (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(), new Class<?>[] {WebSocket.class},
                (proxy, method, args) -> {
                    // Every other WebSocket method returns null from this handler. A method with a
                    // primitive return type called through the proxy would therefore throw on
                    // unboxing.
                    if (method.getName().equals("sendFrame") && args[0] instanceof Framedata) {
                        sent.add((Framedata) args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void pingIsAnsweredWithPongCarryingItsPayload() {
        List<Framedata> sent = new ArrayList<>();
        WebSocket conn = connectionKeeping(sent);
        PingFrame ping = adapter.onPreparePing(conn);
        // The second call must return the same frame object, so the payload set next belongs to
        // the ping that is handled.
        assertSame(ping, adapter.onPreparePing(conn));
        ping.setPayload(ByteBuffer.wrap(new byte[] {1, 2, 3}));

        adapter.onWebsocketPing(conn, ping);

        assertEquals(1, sent.size());
        assertEquals(Opcode.PONG, sent.get(0).getOpcode());
        // The buffer is read from its position to its limit, so the comparison covers only the
        // remaining bytes.
        ByteBuffer payload = sent.get(0).getPayloadData();
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        assertArrayEquals(new byte[] {1, 2, 3}, bytes);
    }
}
