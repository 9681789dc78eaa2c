/*
 * Runs the discovery stack under Robolectric through DiscoveryManager, with FireTVService
 * registered under FireTVDiscoveryProvider. setUp points the mDNS and inet hosts at loopback and
 * marks Wi-Fi as the active connected network. It also adds a listener that records added, removed
 * and failed devices in events, and tearDown stops the manager. Starting the manager brings up
 * PlatformCoreManager and its registrar, which several tests use directly to register services and
 * callbacks. The asynchronous tests poll with short sleeps and idle the main looper so work posted
 * to it can run.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.shadows.ShadowNetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.discovery.provider.FireTVDiscoveryProvider;
import com.connectsdk.service.FireTVService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.work.ServiceClientFactory;
import app.builder.ServiceProcessor;
import app.cymeren.AppConfig;
import app.remote2.CymeRenUtil;
import app.remote2.ServiceHandle;
import app.typeface.Device;
import app.typeface.DeviceRegistry;
import app.typeface.SubscriptionCallback;
import service.RouterConfig;
import service.ServiceServer;
import service.ServiceBase;
import app.player.api.DiscoveryListener;
import app.player.api.PlayerRef;
import app.player.ipc.FoundPlayers;
import app.player.ipc.PlayerDevice;
import app.player.ipc.PlayerCallTask;
import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.ClientConfig;
import firetvstandin.FakeFireTv;
import app.platform.PlatformCoreManager;

/** The Fire TV provider starts the tree's discovery stack and reports what it finds. */
@RunWith(RobolectricTestRunner.class)
public class FireTvDiscoveryTest {
    /**
     * Holds one entry per added, removed or failed callback, in arrival order. Updates are not
     * recorded, so repeated updates for a device add nothing.
     */
    private final List<String> events = new ArrayList<>();
    private DiscoveryManager manager;

    private final DiscoveryManagerListener listener = new DiscoveryManagerListener() {
        @Override
        public void onDeviceAdded(DiscoveryManager m, ConnectableDevice device) {
            // The trailing boolean tells whether the device came with a FireTVService, which
            // fireTvIsFoundAndLost expects to be true.
            events.add("added " + device.getFriendlyName() + " " + (device.getServiceByName(FireTVService.ID) != null));
        }

        @Override
        public void onDeviceUpdated(DiscoveryManager m, ConnectableDevice device) {
        }

        @Override
        public void onDeviceRemoved(DiscoveryManager m, ConnectableDevice device) {
            events.add("removed " + device.getFriendlyName());
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager m, ServiceCommandError error) {
            events.add("failed " + error.getMessage());
        }
    };

    @Before
    public void setUp() {
        // System properties are process-wide, so these stay set for every later test in the same
        // JVM.
        System.setProperty("cymeren.mdns.host", "127.0.0.1");
        System.setProperty("cymeren.inet.host", "127.0.0.1");
        // On Wi-Fi: the mDNS explorer stops on a network event without it.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DiscoveryManager.init(RuntimeEnvironment.getApplication());
        manager = DiscoveryManager.getInstance();
        // This pairs the service class with the provider that discovers it when the manager
        // starts.
        manager.registerDeviceService(FireTVService.class, FireTVDiscoveryProvider.class);
        manager.addListener(listener);
    }

    @After
    public void tearDown() {
        // DiscoveryManager.getInstance returns a shared instance, so each test stops it and
        // removes its listener before the next test's setUp.
        manager.stop();
        manager.removeListener(listener);
    }

    @Test
    public void platformStartsAndStopsCleanly() {
        manager.start();
        // Idling runs what start posted to the main looper before the core's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        PlatformCoreManager core = PlatformCoreManager.getInstance();
        assertNotNull(core);
        assertTrue(core.started);
        assertTrue(core.getRegistrar().started);
        // getExplorerIds is static, so this checks that an explorer with id mdns is in the
        // process-wide list.
        assertTrue(DeviceDiscoveryManager.getExplorerIds().contains("mdns"));

        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(core.started);
        // After stop, the platform held by AppConfig is null again, so the whole stack is torn
        // down and not just the manager.
        assertNull(AppConfig.getPlatform());
        // No device was found, so the listener recorded nothing, not even a failure.
        assertEquals("[]", events.toString());
    }

    /** The Fire TV appears in the discovery list and its player reaches the player library's listener. */
    @Test
    public void fireTvIsFoundAndLost() throws Exception {
        // A copy-on-write list, since player callbacks may arrive on other threads while the test
        // thread reads it.
        List<String> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        // FoundPlayers.discoveryListener is static, so it is set before discovery starts and
        // cleared at the end of the test.
        FoundPlayers.discoveryListener = new DiscoveryListener() {
            @Override
            public void playerDiscovered(PlayerRef player) {
                players.add("discovered " + ((PlayerDevice) player).info.uuid);
            }

            @Override
            public void playerLost(PlayerRef player) {
                players.add("lost " + ((PlayerDevice) player).info.uuid);
            }

            @Override
            public void discoveryFailure() {
                players.add("failure");
            }
        };
        // The uuid f1re-7v is what the player events carry, and the friendly name is what the
        // device events carry.
        FakeFireTv tv = new FakeFireTv("f1re-7v", "Living Room Fire TV", 0, 4071);
        ClientConfig player = new ClientConfig();
        // The TV advertises a service under the player service id, open to all access levels, and
        // the player events below come from it.
        player.sid = PlayerCallTask.PLAYER_SID;
        player.accessLevel = AccessLevel.ALL.value;
        tv.services.add(player);
        tv.start();
        try {
            manager.start();
            // awaitEvent requires the add to be the latest event, so it must arrive before the TV
            // is stopped in finally.
            awaitEvent("added Living Room Fire TV true");
        } finally {
            tv.stop();
        }
        // The removal is awaited after the TV stops, and together with the add it makes exactly
        // two device events.
        awaitEvent("removed Living Room Fire TV");
        assertEquals(2, events.size());
        // The player loss may come later than the device removal. This waits up to five seconds
        // (50 × 100 ms) for it without failing by itself.
        for (int i = 0; i < 50 && !players.contains("lost f1re-7v"); i++) {
            Thread.sleep(100);
        }
        // Each service-added callback reports the player again (jmdns may resolve it more than once).
        assertEquals("[discovered f1re-7v, lost f1re-7v]", new ArrayList<>(new java.util.LinkedHashSet<>(players)).toString());
        // Duplicates are tolerated above, but the very last player event must be the loss.
        assertEquals("lost f1re-7v", players.get(players.size() - 1));
        FoundPlayers.discoveryListener = null;
    }

    /**
     * Polls up to 300 times at 100 ms, about 30 seconds, idling the main looper each round so
     * listener callbacks posted there run. It then requires the event to be the most recent one,
     * not merely present, so any later event fails the test.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(event, events.get(events.size() - 1));
    }

    /** A service this device registers is found by a lookup, and a peer's call reaches it through the router. */
    @Test
    public void registeredServiceIsFoundAndReachedThroughTheRouter() throws Exception {
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        ClientConfig notes = new ClientConfig();
        notes.sid = "test.notes";
        notes.accessLevel = AccessLevel.ALL.value;
        notes.encryption = EncryptionMode.NO_ENCRYPTION.value;
        ServiceBase service = new ServiceBase() {
            @Override
            public ServiceProcessor getProcessor() {
                return new ServiceProcessor(new SubscriptionCallback() {
                    @Override
                    public void onServiceAdded(Device device, ClientConfig added, String explorerId) {
                    }

                    @Override
                    public void onRouteRemoved(Device device, ClientConfig removed, String explorerId) {
                    }

                    @Override
                    public void onDiscoveryComplete(String explorerId) {
                        calls.add("complete " + explorerId);
                    }

                    @Override
                    public void onSearchComplete(String explorerId) {
                    }
                }, 11);
            }
        };
        service.description = notes;
        // The router is built around this one service, so the peer call below for test.notes lands
        // on the processor defined above.
        ServiceServer server = new ServiceServer(new RouterConfig(Collections.singletonList(service)));
        server.startServer();
        ServiceHandle registrar = CymeRenUtil.createRegistrarConnection();
        ServiceHandle peerCall = null;
        try {
            ((DeviceRegistry) registrar.service).registerService(notes, Collections.singletonList("memory"));
            // Registering under the memory transport is what puts test.notes among the local
            // device's services.
            Device local = CymeRenUtil.getLocalDevice();
            List<String> sids = new ArrayList<>();
            for (ClientConfig found : ((DeviceRegistry) registrar.service).getServicesForDevice(local)) {
                sids.add(found.sid);
            }
            assertTrue(sids.toString(), sids.contains("test.notes"));

            Device peer = new Device();
            peer.uuid = "peer-device";
            // The peer reuses the local device's routes, so the call made over its inet route
            // comes back to this process's router.
            peer.routes = local.routes;
            peerCall = new ServiceHandle(peer, notes, new ServiceClientFactory(5), Collections.singletonList("inet"));
            ((SubscriptionCallback) peerCall.connect()).onDiscoveryComplete("mdns");
            // The callback is delivered asynchronously, so the test waits up to five seconds for
            // the processor to record it.
            for (int i = 0; i < 50 && calls.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals("[complete mdns]", calls.toString());
        } finally {
            // peerCall stays null if the test failed before creating it, so it is closed only when
            // set.
            if (peerCall != null) peerCall.close();
            registrar.close();
            server.stopServer();
        }
    }

    /**
     * Starts the manager and, once the main looper has run what start posted, returns the
     * registrar of the platform core.
     */
    private RegistrarService startedRegistrar() {
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();
        return PlatformCoreManager.getInstance().getRegistrar();
    }

    /**
     * Builds a service description open to all access levels and without encryption, the form used
     * by the registrar tests.
     */
    private static ClientConfig openService(String sid) {
        ClientConfig service = new ClientConfig();
        service.sid = sid;
        service.accessLevel = AccessLevel.ALL.value;
        service.encryption = EncryptionMode.NO_ENCRYPTION.value;
        return service;
    }

    /** A service reachable on no internal transport has none, which the router answers with 404. */
    @Test
    public void serviceOnNoInternalTransportHasNone() throws Exception {
        RegistrarService registrar = startedRegistrar();
        registrar.registerService(openService("test.inet-only"), Collections.singletonList("inet"));
        // Registered only under inet, the service has no internal transport, so the lookup returns
        // null.
        assertNull(registrar.getInternalTransport("test.inet-only"));
    }

    /** Cleaning up an app's callbacks leaves other services and callbacks registered. */
    @Test
    public void consumerCleanupRemovesOnlyItsCallbacks() throws Exception {
        RegistrarService registrar = startedRegistrar();
        registrar.registerService(openService("test.abc"), Collections.singletonList("memory"));
        // The consumer names differ only by a leading x, so the cleanup must match the consumer
        // exactly and not by suffix.
        String own = registrar.registerCallback("abc", "memory", AccessLevel.LOCAL.value, (short) 1, 0).callback.sid;
        String other = registrar.registerCallback("xabc", "memory", AccessLevel.LOCAL.value, (short) 1, 0).callback.sid;
        registrar.cleanupConsumer("abc");
        // The abc callback must be gone, while the xabc callback and the service test.abc, whose
        // id also contains abc, remain.
        assertEquals("[false, true, true]", java.util.Arrays.asList(registrar.serviceEntries.containsKey(own),
                registrar.serviceEntries.containsKey(other), registrar.serviceEntries.containsKey("test.abc")).toString());
    }

    /** Removing an exporter that was never associated, or updating a service's devices, goes through. */
    @Test
    public void exporterRemovalAndServiceDeviceUpdateGoThrough() throws Exception {
        RegistrarService registrar = startedRegistrar();
        // The test passes as long as neither call throws. test.exporter was never associated with
        // an exporter, and this test never registers peer-device.
        registrar.removeDataExporter(openService("test.exporter"));
        registrar.updateServiceDevices(openService("test.notes"), Collections.singletonList("peer-device"));
    }
}
