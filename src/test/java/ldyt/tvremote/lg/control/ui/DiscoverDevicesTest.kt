/*
 * Tests DiscoverDevicesActivity's search, list, PIN pairing, failures and disconnect against
 * FakeLgTv instances on loopback hosts and a FakeFireTv found over mDNS. tvs starts each TV, joins
 * their SSDP addresses in argument order into one property, and points the WebOS port at the first
 * TV whose roku flag is false. wifi fakes a connected Wi-Fi network. Every screen and TV opened is
 * recorded so tearDown can destroy the screens, disconnect, reset the shared connection state and
 * stop the TVs. step advances the main looper's clock, while await also sleeps real time so
 * replies from socket threads can arrive.
 */
package ldyt.tvremote.lg.control.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DrawableRes
import app.core.IdRes
import app.core.StringRes
import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import app.tv.AppState
import app.tv.Timing
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.WebOSTVService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import tvstandin.FakeLgTv
import firetvstandin.FakeFireTv
import app.player.ipc.PlayerCallTask
import app.typeface.AccessLevel
import app.typeface.ClientConfig
import java.net.DatagramSocket
import java.net.ServerSocket
import java.time.Duration

/** The discovery screen against the TV stand-ins: search, list, PIN pairing, failures, disconnect. */
@RunWith(RobolectricTestRunner::class)
class DiscoverDevicesTest {
    /**
     * Every started FakeLgTv, stopped in tearDown.
     */
    private val standIns = mutableListOf<FakeLgTv>()
    /**
     * Controllers of every opened screen, each taken through pause, stop and destroy in tearDown;
     * a test that destroys one itself removes it from this list first.
     */
    private val screens = mutableListOf<ActivityController<DiscoverDevicesActivity>>()

    @Before
    fun setUp() {
        // Timing.lastClickTime is static, so it is zeroed to keep a click from an earlier test
        // from debouncing the first click here.
        Timing.lastClickTime = 0
    }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        TvConnectionManager.disconnectDevice()
        step() // deliver the posted state: a post left pending blocks later ones
        // Cleared only after the disconnect state has been delivered, so the next test starts with
        // no state.
        TvConnectionManager.connectionState.value = null
        standIns.forEach { it.stop() }
    }

    /**
     * Moves the looper's clock forward by ms and runs what falls due; for example, step(600) runs
     * a post delayed by 500 ms.
     */
    private fun step(ms: Long = 20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /**
     * The condition is checked before each round. The default 300 rounds advance the clock 6 s in
     * all and sleep 6 s of real time.
     */
    private fun await(tries: Int = 300, condition: () -> Boolean) {
        repeat(tries) {
            if (condition()) return
            step()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /** Stand-ins on 127.0.0.x; discovery searches them in the given order. */
    private fun tvs(vararg tvs: FakeLgTv) {
        tvs.forEach { standIns.add(it.start(0, 0, 0)) }
        // Addresses are joined as host:port separated by commas, in the order the TVs were passed.
        System.setProperty(SSDPDiscoveryProvider.SSDP_ADDRESS_PROPERTY, tvs.joinToString(",") { "${it.host}:${it.ssdpPort}" })
        // Only one WebOS port can be set, so it is taken from the first TV without the roku flag;
        // if every TV has the flag, the property keeps its earlier value.
        tvs.firstOrNull { !it.roku }?.let { System.setProperty(WebOSTVService.PORT_PROPERTY, it.webSocketPort.toString()) }
    }

    private fun wifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the NetworkInfo and the capabilities say Wi-Fi, so the network reads as Wi-Fi
        // whichever of the two is checked.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    private fun open(): DiscoverDevicesActivity {
        val controller = Robolectric.buildActivity(DiscoverDevicesActivity::class.java).setup()
        screens.add(controller)
        // One step runs what setup posted before the screen is returned.
        step()
        return controller.get()
    }

    private fun DiscoverDevicesActivity.row(position: Int): View {
        val list = binding.rvDeviceList
        // Waits until the adapter has the row, then lays the list out so its holder exists; the
        // cast fails if that row was not bound.
        await { list.adapter!!.itemCount > position }
        step(600) // past the 500 ms click debounce
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (list.findViewHolderForAdapterPosition(position) as RecyclerView.ViewHolder).itemView
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Taps the TV and answers the PIN dialog; returns the screen. */
    private fun tapAndPin(pin: String): DiscoverDevicesActivity {
        val activity = open()
        activity.row(0).performClick()
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_PAIRING_REQUIRED }
        step()
        // The PIN dialog is read through pinDialog's accessors; !! fails if it was never created.
        val dialog = activity.pinDialog.getAlertDialog()!!
        assertTrue(dialog.isShowing)
        activity.pinDialog.getInputView()!!.setText(pin)
        dialog.findViewById<TextView>(IdRes.tvOk)!!.performClick()
        return activity
    }

    @Test
    fun noWifiShowsTheNoWifiStateAndConnectNewOpensWifiSettings() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.layoutNoWifi.root.visibility)
        assertEquals(View.GONE, activity.binding.layoutNoDevice.root.visibility)
        activity.binding.layoutNoWifi.tvConnectNew.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Back with Wi-Fi, the screen searches again.
        wifi()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each registered network callback is handed the Wi-Fi capabilities directly, as a network
        // change would deliver them.
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
        }
        step()
        assertEquals(View.GONE, activity.binding.layoutNoWifi.root.visibility)
    }

    @Test
    fun searchListsTheLgTvBeforeTheRoku() {
        wifi()
        // The roku entry is started first, yet the expected list puts the other TV first, so the
        // order comes from the screen and not from discovery order.
        tvs(FakeLgTv("Bedroom Roku", true, "127.0.0.2"), FakeLgTv("LG webOS TV", false, "127.0.0.1"))
        val activity = open()
        await { activity.viewModel.devices.size == 2 }
        step()
        val names = activity.viewModel.devices.map { (it as com.connectsdk.device.ConnectableDevice).friendlyName }
        assertEquals(listOf("LG webOS TV", "Bedroom Roku"), names)
        assertEquals("LG webOS TV", (activity.row(0).findViewById<TextView>(IdRes.title)).text.toString())
    }

    @Test
    fun noDeviceShowsItsStateAndTryAgainSearchesAgain() {
        wifi()
        // A bound UDP socket that never answers, so the search gets no reply.
        val silent = DatagramSocket()
        System.setProperty(SSDPDiscoveryProvider.SSDP_ADDRESS_PROPERTY, "127.0.0.1:${silent.localPort}")
        val activity = open()
        // Advances the clock 10.5 s so a search with no replies ends in the no-device state.
        step(10_500)
        assertEquals(View.VISIBLE, activity.binding.layoutNoDevice.root.visibility)
        silent.close()

        // tvs overwrites the SSDP property, so the next search reaches a TV that answers.
        tvs(FakeLgTv("LG webOS TV", false, "127.0.0.1"))
        activity.binding.layoutNoDevice.tvTryAgain.performClick()
        // The states switch on the click itself, before any step.
        assertEquals(View.GONE, activity.binding.layoutNoDevice.root.visibility)
        assertEquals(View.VISIBLE, activity.binding.tvSearching.visibility)
        await { activity.viewModel.devices.size == 1 }
    }

    @Test
    fun rightPinMakesTheTvReadyAndClosesTheScreenThenTheConnectedTvDisconnects() {
        wifi()
        tvs(FakeLgTv("LG webOS TV", false, "127.0.0.1"))
        val activity = tapAndPin(standIns[0].pin)
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_READY }
        // 1.1 s of clock lets the screen's delayed close run.
        step(1_100)
        assertTrue(activity.isFinishing)
        // After pairing, AppState.extras holds "connect" under "data".
        assertEquals("connect", AppState.extras.getString("data"))
        assertTrue(TvConnectionManager.isDeviceReady())
        assertFalse(activity.pinDialog.getAlertDialog()!!.isShowing)
        // Destroyed here and removed from screens, so tearDown does not destroy it a second time.
        screens.removeAt(0).destroy()

        // Back on the screen the TV is marked connected; tapping it asks, and yes disconnects.
        val again = open()
        val row = again.row(0)
        // The connected TV's row is shown selected.
        assertTrue(row.isSelected)
        row.performClick()
        latestDialog().findViewById<TextView>(IdRes.tvOk).performClick()
        step()
        assertNull(TvConnectionManager.connectedDevice)
        assertEquals(DeviceState.DEVICE_DISCONNECTED, TvConnectionManager.connectionState.value)
        assertFalse(again.row(0).isSelected)
    }

    @Test
    fun wrongPinShowsTheErrorAndAsksAgain() {
        wifi()
        tvs(FakeLgTv("LG webOS TV", false, "127.0.0.1"))
        // A PIN the TV rejects.
        val activity = tapAndPin("0000")
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_PAIRING_ERR }
        step()
        val error = activity.pinDialog.getErrorInfoView()!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(StringRes.lg_dialog_pin_code_err), error.text.toString())
        // After the error, the state returns to pairing required and the same dialog stays open
        // for another try.
        step(300)
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_PAIRING_REQUIRED }
        assertTrue(activity.pinDialog.getAlertDialog()!!.isShowing)
        assertFalse(TvConnectionManager.isDeviceReady())
    }

    @Test
    fun refusedConnectionShowsTheTip() {
        wifi()
        tvs(FakeLgTv("LG webOS TV", false, "127.0.0.1"))
        // Binds a free port and closes it at once, so a connection to that port is expected to be
        // refused.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty(WebOSTVService.PORT_PROPERTY, closed.toString())
        val activity = open()
        activity.row(0).performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Connect Failed", latestDialog().findViewById<TextView>(IdRes.tvMsg).text.toString())
        step()
        // After the failure the state falls back to DEVICE_NORMAL, and the tip closes itself
        // within 2.1 s.
        assertEquals(DeviceState.DEVICE_NORMAL, TvConnectionManager.connectionState.value)
        step(2_100)
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun rokuEntryOpensItsStorePageOrItsApp() {
        wifi()
        tvs(FakeLgTv("Bedroom Roku", true, "127.0.0.2"))
        val activity = open()
        activity.row(0).performClick()
        // With no matching app installed, the roku row opens a store page for another package.
        assertEquals("https://play.google.com/store/apps/details?id=best.ldyt.controller", shadowOf(activity).nextStartedActivity.dataString)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("best.ldyt.controller")
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "best.ldyt.controller"; name = "best.ldyt.controller.Main" } }
        // Registers a launcher activity for that package, so the second tap finds it and starts
        // that app instead.
        shadowOf(activity.packageManager).addResolveInfoForIntent(launcher, info)
        activity.row(0).performClick()
        assertEquals("best.ldyt.controller", shadowOf(activity).nextStartedActivity.component?.packageName)
    }

    @Test
    fun fireTvStandInIsListedAsAFireTvAndOpensItsStorePage() {
        wifi()
        // These properties put FakeFireTv's mDNS and service host on the loopback host.
        System.setProperty("cymeren.mdns.host", "127.0.0.1")
        System.setProperty("cymeren.inet.host", "127.0.0.1")
        val tv = FakeFireTv("f1re-7v", "Living Room Fire TV", 0, 4071)
        // The TV advertises one service with the player sid and the ALL access level.
        tv.services.add(ClientConfig().apply { sid = PlayerCallTask.PLAYER_SID; accessLevel = AccessLevel.ALL.value })
        tv.start()
        try {
            val activity = open()
            // 1500 rounds allow about 30 s of real time and 30 s of clock.
            await(1500) { activity.viewModel.devices.isNotEmpty() } // mDNS can take many seconds
            val row = activity.row(0)
            assertEquals("Living Room Fire TV", row.findViewById<TextView>(IdRes.title).text.toString())
            // The row's icon must be built from the ic_discover_fire_logo drawable.
            assertEquals(DrawableRes.ic_discover_fire_logo, shadowOf(row.findViewById<ImageView>(IdRes.icon).drawable).createdFromResId)
            row.performClick()
            assertEquals("https://play.google.com/store/apps/details?id=com.ldyt.fire.remote", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            // FakeFireTv is not in standIns, so it is stopped here whether or not the test passes.
            tv.stop()
        }
    }
}
