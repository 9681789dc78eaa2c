package app.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tvstandin.ConnectSdkReplacementTest.await;

import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.config.ServiceDescription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import keys.RemoteKey;
import tvstandin.FakeLgTv;

/** Connecting and driving the TV stand-in through TvConnectionManager, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class TvConnectionManagerTest {
    private FakeLgTv tv;

    @After
    public void tearDown() throws Exception {
        TvConnectionManager.disconnectDevice();
        TvConnectionManager.launchSession = null;
        tv.stop();
        shadowOf(Looper.getMainLooper()).idle(); // deliver the posted states: a post left pending blocks later ones
    }

    @Test
    public void pinPairingMakesTheTvReadyAndCommandsReachIt() throws Exception {
        tv = new FakeLgTv("Living Room TV", false, "127.0.0.1").start(0, 0, 0);
        System.setProperty(WebOSTVService.PORT_PROPERTY, String.valueOf(tv.getWebSocketPort()));
        DiscoveryManager.init(RuntimeEnvironment.getApplication());
        ConnectableDevice device = new ConnectableDevice("tv", "127.0.0.1", "Living Room TV");
        device.addService(new WebOSTVService(new ServiceDescription("webOS TV", "127.0.0.1")));

        // As a tap on the device row does, then the PIN dialog's OK.
        TvConnectionManager.disconnectDevice();
        TvConnectionManager.connectedDevice = device;
        device.addListener(TvConnectionManager.deviceListener);
        device.setPairingType(DeviceService.PairingType.PIN_CODE);
        device.connect();
        await(() -> TvConnectionManager.connectionState.getValue() == DeviceState.DEVICE_PAIRING_REQUIRED);
        TvConnectionManager.getConnectedDevice().sendPairingKey(tv.pin);
        await(() -> TvConnectionManager.connectionState.getValue() == DeviceState.DEVICE_READY);
        assertTrue(TvConnectionManager.isDeviceReady());

        // On ready the launch points arrive, and the volume status follows the TV.
        await(() -> DiscoveryController.launchPoints.getValue() != null);
        assertEquals(3, DiscoveryController.launchPoints.getValue().size());
        assertEquals("", DiscoveryController.launchPoints.getValue().get(2).iconColor);
        TvConnectionManager.getConnectedService().setMute(true, TvConnectionManager.keyResponseListener);
        await(() -> DiscoveryController.discoveryState.getValue() != null && DiscoveryController.discoveryState.getValue().isMute);

        TvConnectionManager.sendKey(RemoteKey.KEY_VOLUME_UP.command);
        TvConnectionManager.sendKey(RemoteKey.KEY_OK.command);
        TvConnectionManager.launchApp("youtube.leanback.v4");
        await(() -> TvConnectionManager.launchSession != null);
        TvConnectionManager.sendKey(RemoteKey.KEY_EXIT.command);
        await(() -> tv.commands.contains("button:ENTER") && tv.commands.stream().anyMatch(c -> c.startsWith("ssap://system.launcher/close")));
        assertTrue(tv.commands.contains("ssap://audio/volumeUp"));
        assertTrue(tv.commands.contains("ssap://system.launcher/launch {\"id\":\"youtube.leanback.v4\"}"));

        TvConnectionManager.disconnectDevice();
        await(() -> DiscoveryController.launchPoints.getValue().isEmpty());
        assertEquals(DeviceState.DEVICE_DISCONNECTED, TvConnectionManager.connectionState.getValue());
    }
}
