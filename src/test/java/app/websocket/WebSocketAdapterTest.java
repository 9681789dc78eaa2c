package app.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.enums.Opcode;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.Handshakedata;
import org.junit.Test;

public class WebSocketAdapterTest {

    private final WebSocketAdapter adapter = new WebSocketAdapter() {
        public void onWebsocketOpen(FrameSender s, Handshakedata h) {}
        public void onWebsocketClose(FrameSender s, int code, String reason, boolean remote) {}
        public void onWebsocketMessage(FrameSender s, String message) {}
        public void onWebsocketMessage(FrameSender s, ByteBuffer bytes) {}
        public void onWebsocketError(FrameSender s, Exception e) {}
        public void onWriteDemand(FrameSender s) {}
        public InetSocketAddress getLocalSocketAddress(FrameSender s) { return null; }
        public InetSocketAddress getRemoteSocketAddress(FrameSender s) { return null; }
        public void onWebsocketCloseInitiated(FrameSender s, int code, String reason) {}
        public void onWebsocketClosing(FrameSender s, int code, String reason, boolean remote) {}
    };

    @Test
    public void pingIsAnsweredWithPongCarryingItsPayload() {
        List<Framedata> sent = new ArrayList<>();
        PingFrame ping = adapter.onPreparePing(sent::add);
        assertSame(ping, adapter.onPreparePing(sent::add));
        ping.setPayload(ByteBuffer.wrap(new byte[] {1, 2, 3}));

        adapter.onWebsocketPing(sent::add, ping);

        assertEquals(1, sent.size());
        assertEquals(Opcode.PONG, sent.get(0).getOpcode());
        ByteBuffer payload = sent.get(0).getPayloadData();
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        assertArrayEquals(new byte[] {1, 2, 3}, bytes);
    }
}
