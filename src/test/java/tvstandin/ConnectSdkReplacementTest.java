package tvstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The Connect SDK replacement against the TV stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ConnectSdkReplacementTest {
    private FakeLgTv tv;
    private FakeLgTv roku;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        tv = new FakeLgTv("Living Room TV", false, "127.0.0.1").start(0, 0, 0);
        roku = new FakeLgTv("Bedroom Roku", true, "127.0.0.2").start(0, 0, 0);
        System.setProperty(SSDPDiscoveryProvider.SSDP_ADDRESS_PROPERTY,
                "127.0.0.1:" + tv.getSsdpPort() + ",127.0.0.2:" + roku.getSsdpPort());
        System.setProperty(WebOSTVService.PORT_PROPERTY, String.valueOf(tv.getWebSocketPort()));
    }

    @After
    public void tearDown() throws Exception {
        tv.stop();
        roku.stop();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void discoveryFindsTheTvAndTheRoku() throws Exception {
        DiscoveryManager.init(RuntimeEnvironment.getApplication());
        DiscoveryManager manager = DiscoveryManager.getInstance();
        manager.registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        manager.registerDeviceService(RokuService.class, SSDPDiscoveryProvider.class);
        List<ConnectableDevice> found = new CopyOnWriteArrayList<>();
        manager.addListener(new DiscoveryManagerListener() {
            @Override
            public void onDeviceAdded(DiscoveryManager m, ConnectableDevice device) {
                found.add(device);
            }

            @Override
            public void onDeviceUpdated(DiscoveryManager m, ConnectableDevice device) {
            }

            @Override
            public void onDeviceRemoved(DiscoveryManager m, ConnectableDevice device) {
            }

            @Override
            public void onDiscoveryFailed(DiscoveryManager m, ServiceCommandError error) {
            }
        });
        manager.start();
        try {
            await(() -> found.size() == 2);
        } finally {
            manager.stop();
        }
        ConnectableDevice lg = found.get(0).getLastKnownIPAddress().equals("127.0.0.1") ? found.get(0) : found.get(1);
        ConnectableDevice other = lg == found.get(0) ? found.get(1) : found.get(0);
        assertEquals("Living Room TV", lg.getFriendlyName());
        assertTrue(lg.getServiceByName("webOS TV") instanceof WebOSTVService);
        assertEquals("Bedroom Roku", other.getFriendlyName());
        assertEquals("Roku", other.getServiceId());
    }

    private ConnectableDevice device() {
        ConnectableDevice device = new ConnectableDevice("tv", "127.0.0.1", "Living Room TV");
        device.addService(new WebOSTVService(new ServiceDescription("webOS TV", "127.0.0.1")));
        device.addListener(new ConnectableDeviceListener() {
            @Override
            public void onDeviceReady(ConnectableDevice d) {
                events.add("ready");
            }

            @Override
            public void onDeviceDisconnected(ConnectableDevice d) {
                events.add("disconnected");
            }

            @Override
            public void onPairingRequired(ConnectableDevice d, DeviceService s, DeviceService.PairingType type) {
                events.add("pairing " + type);
            }

            @Override
            public void onCapabilityUpdated(ConnectableDevice d, List<String> added, List<String> removed) {
            }

            @Override
            public void onConnectionFailed(ConnectableDevice d, ServiceCommandError error) {
                events.add("failed");
            }

            @Override
            public void onPairingErr(ConnectableDevice d, ServiceCommandError error) {
                events.add("pairing error");
            }
        });
        device.setPairingType(DeviceService.PairingType.PIN_CODE);
        return device;
    }

    @Test
    public void wrongPinGivesPairingErrorAndCommandsAreRefused() throws Exception {
        ConnectableDevice device = device();
        device.connect();
        await(() -> events.contains("pairing PIN_CODE"));
        device.sendPairingKey("0000");
        await(() -> events.contains("pairing error"));
        assertEquals(List.of("pairing PIN_CODE", "pairing error"), events);
        assertTrue(!device.getServiceByName("webOS TV").isConnected());
        device.disconnect();
        assertTrue(tv.commands.isEmpty());
    }

    @Test
    public void closedPortGivesConnectionFailed() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(WebOSTVService.PORT_PROPERTY, String.valueOf(closedPort));
        device().connect();
        await(() -> events.contains("failed"));
        assertEquals(List.of("failed"), events);
    }
}
