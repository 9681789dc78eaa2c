/*
 * Tests CymeRenTransport over an in-memory server, and BridgeServerTransport over a short input.
 * In the first test, a single-thread executor accepts two connections in order. It answers the
 * first with a string and closes the second with response code 404. The test then compares the
 * fields the server decoded with those the client passed in, and expects the refusal as an
 * HttpStatusException. The second test expects the bridge to close an accepted channel whose
 * preamble read fails.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import app.cymeren.AppConfig;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.Route;
import codec.BinaryProtocol;
import http.HttpStatusException;
import net.renvanix.AbstractTransport;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

public class CymeRenTransportTest {

    @Test
    public void clientOpensToServerCarryingFieldsAndSeesRefusal() throws Exception {
        // AppConfig.instance is static, so it is set here and reset to null in the finally block
        // to keep it out of later tests.
        AppConfig.instance = new AppConfig();
        ClientConfig service = new ClientConfig();
        service.sid = "amzn.test";
        ServerTransportBase server = TransportUtil.createTransport(service, AppConfig.getPlatform().findService(service, "memory"), 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The accepts run in order, so the first must match the named client opened below and
            // the second the bare one. The future returns the first so its decoded fields can be
            // checked after both opens.
            Future<CymeRenTransport> accepted = executor.submit(() -> {
                CymeRenTransport first = (CymeRenTransport) server.accept();
                new BinaryProtocol(first).writeString("ready");
                first.flush();
                CymeRenTransport second = (CymeRenTransport) server.accept();
                // Setting responseCode before close is what the refused client later reads as an
                // HttpStatusException with code 404.
                second.responseCode = 404;
                second.close();
                return first;
            });
            Device device = new Device();
            device.uuid = "dev-1";
            Route route = new Route();
            route.ipv4 = "10.0.0.2";
            route.setPort(4070);
            device.putRoute(route, "inet");
            TransportChannel channel = (TransportChannel) TransportUtil.findTransport(service, "", 0, null).second;
            CymeRenTransport client = new CymeRenTransport(channel, device, service, null, "caller", true, null, null, true, "info", 5, "bp", "inet", null);
            client.open();
            assertEquals("ready", new BinaryProtocol(client).readString());

            CymeRenTransport refused = new CymeRenTransport(new MemoryInternalTransport().createClientTransport(0, "amzn.test"),
                    null, service, null, null, true, null, null, true, null, 0, null, null, null);
            refused.open();
            // get blocks until the task has made both accepts, so the refused transport must be
            // opened first or this would wait forever.
            CymeRenTransport served = accepted.get();
            assertEquals("amzn.test", served.service.sid);
            assertEquals(client.connectionId, served.connectionId);
            assertEquals("caller", served.callerId);
            assertEquals("info", served.appConnectionInfo);
            assertEquals(5, served.timeout);
            assertEquals(4070, served.getRemoteDevice().routes.get("inet").port);

            try {
                refused.read(new byte[1], 0, 1);
                fail();
            } catch (HttpStatusException e) {
                assertEquals(404, e.errorCode);
            }
        } finally {
            server.close();
            executor.shutdownNow();
            AppConfig.instance = null;
        }
    }

    @Test
    public void bridgeClosesAcceptedChannelWhosePreambleIsCutShort() throws Exception {
        // An anonymous AbstractTransport over an empty stream gives the bridge an accepted channel
        // whose first read hits end of input.
        AbstractTransport accepted = new AbstractTransport() {};
        accepted.inputStream = new ByteArrayInputStream(new byte[0]);
        BridgeServerTransport server = new BridgeServerTransport(new ServerTransportBase() {
            @Override
            public TransportChannel acceptImpl() {
                return accepted;
            }

            @Override
            public void close() {
            }
        });
        try {
            server.accept();
            fail();
        } catch (TransportException e) {
            // The bridge itself must close the channel when its preamble cannot be read.
            assertFalse(accepted.isOpen());
        }
    }
}
