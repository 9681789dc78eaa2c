/*
 * Runs a DiscoveryTask on its own thread against a loopback server socket, and records each call
 * made through the CallbackCall and each failure report. One test expects a call that throws a
 * TransportException once and then returns true to stop after two calls. The other expects a call
 * that keeps returning false to be made three times. Neither test expects a failure report.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.RegistrarCache;
import androidx.appcompat.widget.CallbackCall;
import androidx.work.ServiceClientFactory;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceCallback;
import app.typeface.Route;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import logging.buffer.ServiceClient;
import net.renvanix.TransportException;
import org.junit.Test;

/** A callback call (mode 0) over a connection to a peer's callback service that only accepts. */
public class DiscoveryTaskTest {
    /**
     * Both the call and the failure callbacks append here, so the list shows the attempt count and
     * whether b was ever called.
     */
    private final List<String> calls = new ArrayList<>();

    private void invoke(ServerSocket peer, CallbackCall target) throws Exception {
        Route route = new Route();
        route.ipv4 = "127.0.0.1";
        route.port = peer.getLocalPort();
        Device device = new Device();
        device.uuid = "peer";
        device.routes = Collections.singletonMap("inet", route);
        ClientConfig service = new ClientConfig();
        service.sid = "wlink_cb_1";
        DeviceCallback callback = new DeviceCallback(service, device);
        // The task gets an empty registrar cache, a connection cache for this callback and 0. It
        // runs as a daemon so a stuck loop cannot keep the JVM alive.
        Thread task = new Thread(new DiscoveryTask(new RegistrarCache(new Class[0]), callback, target, new CallbackConnectionCache(callback, new ServiceClientFactory(5)), 0));
        task.setDaemon(true);
        task.start();
        // join waits at most ten seconds, and the assertion after it fails the test if the loop is
        // still running.
        task.join(10000);
        assertFalse("the call loop still runs", task.isAlive());
    }

    @Test
    public void aCallThatWentThroughOnRetryReportsNoFailure() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            invoke(peer, new CallbackCall() {
                @Override
                public boolean c(ServiceClient client) throws Exception {
                    calls.add("call");
                    if (calls.size() == 1) {
                        throw new TransportException(TransportException.NOT_OPEN, "dropped");
                    }
                    return true;
                }

                @Override
                public void b(int errorType) {
                    calls.add("failed " + errorType);
                }
            });
        }
        assertEquals("[call, call]", calls.toString());
    }

    @Test
    public void aCallThatIsNotTakenIsTriedThreeTimes() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            invoke(peer, new CallbackCall() {
                @Override
                public boolean c(ServiceClient client) {
                    calls.add("call");
                    return false;
                }

                @Override
                public void b(int errorType) {
                    calls.add("failed " + errorType);
                }
            });
        }
        assertEquals("[call, call, call]", calls.toString());
    }
}
