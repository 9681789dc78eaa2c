/*
 * Sends four bytes from a UdpClientTransport to a UdpServerTransport on the loopback address, and
 * checks that readAll on the server returns them unchanged.
 */
package app.transport.udp;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UdpTransportTest {

    @Test
    public void datagramReachesServerTransport() throws Exception {
        UdpServerTransport server = new UdpServerTransport();
        server.open();
        try {
            // The client is aimed at the port the opened server's socket is bound to.
            UdpClientTransport client = new UdpClientTransport("127.0.0.1", server.socket.getLocalPort());
            client.open();
            byte[] sent = "ping".getBytes(StandardCharsets.UTF_8);
            client.write(sent, 0, sent.length);
            client.flush();
            byte[] received = new byte[4];
            server.readAll(received, 4);
            assertEquals("ping", new String(received, StandardCharsets.UTF_8));
            client.close();
        } finally {
            server.close();
        }
    }
}
