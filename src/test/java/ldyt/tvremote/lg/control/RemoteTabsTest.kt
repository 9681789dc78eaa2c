/*
 * Drives MainActivity's remote and app list tabs against a FakeLgTv on the loopback host and reads
 * tv.commands to see what reached it. setUp starts the TV, points SSDP and the WebOS port at it
 * and only then builds the activity. Most tests call connect, which runs discovery, connects with
 * PIN pairing through TvConnectionManager's listener and waits until the TV has been asked for its
 * launch points. Replies arrive on socket threads, so await alternates looper idles with real
 * sleeps. tearDown resets TvConnectionManager, the ad request log and DiscoveryManager, which are
 * shared across tests.
 */
package ldyt.tvremote.lg.control

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.IdRes
import app.datastore.DeviceState
import app.datastore.TvConnectionManager
import app.remote.RemoteFuncPage1Fragment
import app.remote.RemoteFuncPage2Fragment
import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.ads.MobileAds
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.command.ServiceCommandError
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment
import ldyt.tvremote.lg.control.ui.fragment.remote.LgRemoteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tvstandin.FakeLgTv

/** The remote and app list tabs driving the TV stand-in, found and paired as the app does it. */
@RunWith(RobolectricTestRunner::class)
class RemoteTabsTest {
    /**
     * Started in setUp with ports read back afterwards, and stopped in tearDown.
     */
    private lateinit var tv: FakeLgTv
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        tv = FakeLgTv("Living Room TV", false, "127.0.0.1").start(0, 0, 0)
        System.setProperty(SSDPDiscoveryProvider.SSDP_ADDRESS_PROPERTY, "127.0.0.1:" + tv.ssdpPort)
        System.setProperty(WebOSTVService.PORT_PROPERTY, tv.webSocketPort.toString())
        // Built after both properties are set, so the activity reaches this TV.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() {
        // These singletons keep their state between test methods, so the connection, launch
        // session, ad requests and running search are cleared before the TV stops.
        TvConnectionManager.disconnectDevice()
        TvConnectionManager.launchSession = null
        MobileAds.adRequests.clear()
        DiscoveryManager.getInstance().stop()
        tv.stop()
        idle() // deliver the posted states: a post left pending blocks later ones
    }

    /**
     * Runs only what is already due on the main looper; it neither advances the clock nor waits
     * for other threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [condition] holds, for at most ten seconds. */
    private fun await(condition: () -> Boolean) {
        // The condition is checked before each idle, so one that already holds returns at once.
        // After the last round the assert checks it one final time.
        for (i in 0 until 400) {
            if (condition()) break
            idle()
            Thread.sleep(25)
        }
        assertTrue("timed out", condition())
    }

    /** Discovery finds the stand-in; a tap on it connects (as DeviceClickAction does) and the PIN pairs. */
    private fun connect() {
        // The listener appends every device it is told about, and the first one found is the one
        // connected.
        val found = ArrayList<ConnectableDevice>()
        val manager = DiscoveryManager.getInstance()
        manager.addListener(object : DiscoveryManagerListener {
            override fun onDeviceAdded(m: DiscoveryManager, device: ConnectableDevice) { found.add(device) }
            override fun onDeviceUpdated(m: DiscoveryManager, device: ConnectableDevice) {}
            override fun onDeviceRemoved(m: DiscoveryManager, device: ConnectableDevice) {}
            override fun onDiscoveryFailed(m: DiscoveryManager, error: ServiceCommandError?) {}
        })
        manager.stop() // a search left running by another screen would not report the stand-in again
        manager.start()
        await { found.isNotEmpty() }
        val device = found[0]
        // The device becomes TvConnectionManager's connected device and gets its listener before
        // connect, so the pairing and ready states reach connectionState.
        TvConnectionManager.connectedDevice = device
        device.addListener(TvConnectionManager.deviceListener)
        device.setPairingType(DeviceService.PairingType.PIN_CODE)
        device.connect()
        // The connection first asks for a PIN; sending tv.pin then moves the state to
        // DEVICE_READY.
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_PAIRING_REQUIRED }
        device.sendPairingKey(tv.pin)
        await { TvConnectionManager.connectionState.value == DeviceState.DEVICE_READY }
        // Waits until the launch points request has reached the TV before the test carries on.
        await { tv.commands.any { it.contains("listLaunchPoints") } }
    }

    private fun remote() = activity.supportFragmentManager.findFragmentByTag(IdRes.nav_remote.toString()) as LgRemoteFragment

    /**
     * Selects a page of the remote's clFunc pager and idles so the page's fragment exists, then
     * returns the first child fragment of type T. For example, page<RemoteFuncPage2Fragment>(1)
     * shows page 1; first() throws if no such fragment is attached.
     */
    private inline fun <reified T> page(index: Int): T {
        remote().binding!!.clFunc.currentItem = index
        idle()
        return remote().childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Waits for this exact command string, so a JSON payload must match character for character.
     */
    private fun sent(command: String) = await { tv.commands.contains(command) }

    /**
     * Measures and lays the list out at exactly 1080 by 1920 pixels so it binds rows and
     * getChildAt returns them.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun withNoTvAKeyOpensDiscoveryAndTheAppListIsEmpty() {
        // With no TV connected, a d-pad key opens the discovery screen instead of sending
        // anything.
        click(remote().binding!!.layoutWatch.ivOptionUp)
        assertEquals(DiscoverDevicesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.appBarMain.contentMain.bottomNav.clTab2.performClick()
        idle()
        val apps = activity.supportFragmentManager.findFragmentByTag(IdRes.nav_channel.toString()) as LgAppListFragment
        assertEquals(View.VISIBLE, apps.binding!!.llEmpty.visibility)
        assertTrue(tv.commands.isEmpty())

        // a view torn down while its fragment stays takes its observers with it
        val remote = remote()
        // commitNow runs the detach before the check below, so the observers must already be gone
        // at that point.
        activity.supportFragmentManager.beginTransaction().detach(apps).detach(remote).commitNow()
        assertFalse(apps.viewModel.appListData.hasObservers() || remote.applicationViewModel.purchased.hasObservers())
    }

    @Test
    fun dpadAndNumberPadReachTheTv() {
        connect()
        val binding = remote().binding!!
        click(binding.layoutWatch.ivOptionUp)
        click(binding.layoutWatch.ivOptionLeft)
        click(binding.layoutWatch.ivOptionOK)
        // flDigital swaps the d-pad for the number pad; both the tab's selected state and the
        // pad's visibility are checked.
        click(binding.flDigital)
        assertTrue(binding.flDigital.isSelected && binding.layoutDigital.root.visibility == View.VISIBLE)
        click(binding.layoutDigital.flButton7)
        click(binding.layoutDigital.flButton0)
        click(binding.layoutDigital.flButtonList)
        // Each key reaches the TV as button:<NAME>. Each is awaited separately with contains, so
        // their order is not checked.
        listOf("UP", "LEFT", "ENTER", "7", "0", "LIST").forEach { sent("button:$it") }
        // A connected TV shows as a selected indicator and as its friendly name in the toolbar.
        assertTrue(binding.indicator.isSelected)
        assertEquals("Living Room TV", binding.toolbarLayout.tvDeviceName.text.toString())
    }

    @Test
    fun volumeAndChannelKeysUseTheirOwnRequests() {
        connect()
        // Volume and channel keys are on page 0 and travel as ssap requests rather than button
        // presses.
        val page1 = page<RemoteFuncPage1Fragment>(0).binding!!
        click(page1.ivVolPlus)
        click(page1.ivVolDecrease)
        click(page1.ivChPlus)
        click(page1.ivChDecrease)
        sent("ssap://audio/volumeUp")
        sent("ssap://audio/volumeDown")
        sent("ssap://tv/channelUp")
        sent("ssap://tv/channelDown")
    }

    @Test
    fun appKeysLaunchTheirAppsAndExitClosesTheLastOne() {
        connect()
        val page2 = page<RemoteFuncPage2Fragment>(1).binding!!
        click(page2.flButtonSetting)
        sent("ssap://system.launcher/launch {\"id\":\"com.palm.app.settings\"}")
        click(page2.flButtonSearch)
        sent("ssap://system.launcher/launch {\"id\":\"com.webos.app.voice\"}")
        // The launch from the search key must leave a launch session, which the exit key then uses
        // to close that app.
        await { TvConnectionManager.launchSession != null }
        val page1 = page<RemoteFuncPage1Fragment>(0).binding!!
        click(page1.flExit)
        await { tv.commands.any { it.startsWith("ssap://system.launcher/close") } }
        click(page1.flHome)
        sent("button:HOME")
    }

    @Test
    fun touchPadSwipeSendsADirectionAndATapSendsOk() {
        connect()
        val binding = remote().binding!!
        // The touch pad replaces the d-pad, hiding its arrows.
        click(binding.flTouch)
        assertEquals(View.GONE, binding.layoutWatch.ivOptionUp.visibility)
        val pad = binding.layoutWatch.clOptionTouch
        // Positions are taken from the pad's centre. A drag from x-120 to x+120 on one row is a
        // 240 px swipe to the right, and a down and up at the same point is a tap.
        val x = pad.width / 2f
        val y = pad.height / 2f
        fun touch(action: Int, tx: Float, ty: Float) =
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, tx, ty, 0))
        touch(MotionEvent.ACTION_DOWN, x - 120, y)
        touch(MotionEvent.ACTION_MOVE, x, y)
        touch(MotionEvent.ACTION_UP, x + 120, y)
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        idle()
        sent("button:RIGHT")
        sent("button:ENTER")
    }

    @Test
    fun muteTogglesAndTheIconFollowsTheTv() {
        connect()
        val mute = page<RemoteFuncPage1Fragment>(0).binding!!.flMute
        click(mute)
        sent("ssap://audio/setMute {\"mute\":true}")
        // pushVolume reports the mute state from the TV side, and the icon follows that report.
        tv.pushVolume(true, 10)
        await { mute.isSelected }
        click(mute)
        sent("ssap://audio/setMute {\"mute\":false}")
        tv.pushVolume(false, 10)
        await { !mute.isSelected }
    }

    @Test
    fun typedTextReachesTheTv() {
        connect()
        click(page<RemoteFuncPage2Fragment>(1).binding!!.flButtonKeyboard)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(IdRes.etInput).setText("news")
        click(dialog.findViewById<TextView>(IdRes.tvOk))
        // The text arrives as typed, with replace set to 0.
        sent("ssap://com.webos.service.ime/insertText {\"text\":\"news\",\"replace\":0}")
    }

    @Test
    fun inputSheetListsTheTvInputsAndAPickSwitches() {
        connect()
        click(page<RemoteFuncPage2Fragment>(1).binding!!.flButtonGuid)
        // Safe calls keep polling while no dialog, list or adapter exists yet, until the TV's
        // three inputs are listed.
        await { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(IdRes.rvHdmiList)?.adapter?.itemCount == 3 }
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(IdRes.rvHdmiList)
        layOut(list)
        // Row 1 is the second of the three inputs.
        assertEquals("HDMI 2", list.getChildAt(1).findViewById<TextView>(IdRes.title).text.toString())
        click(list.getChildAt(1))
        sent("ssap://tv/switchInput {\"inputId\":\"HDMI_2\"}")
        // Picking an input also closes the sheet.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun appListShowsTheTvAppsSearchesLaunchesAndEmptiesOnDisconnect() {
        connect()
        activity.binding.appBarMain.contentMain.bottomNav.clTab2.performClick()
        idle()
        val apps = activity.supportFragmentManager.findFragmentByTag(IdRes.nav_channel.toString()) as LgAppListFragment
        val binding = apps.binding!!
        await { binding.appList.adapter!!.itemCount == 3 }
        layOut(binding.appList)
        // Reads the shown row titles in order; it is called again after each layout.
        val titles = { (0 until binding.appList.childCount).map { binding.appList.getChildAt(it).findViewById<TextView>(IdRes.title).text.toString() } }
        assertEquals(listOf("YouTube", "Web Browser", "Photo & Video"), titles())
        assertEquals(View.GONE, binding.llEmpty.visibility)

        // The lower-case "web" keeps only "Web Browser", so the search ignores case.
        binding.appSearchEdit.setText("web")
        idle()
        layOut(binding.appList)
        assertEquals(listOf("Web Browser"), titles())
        click(binding.appList.getChildAt(0))
        sent("ssap://system.launcher/launch {\"id\":\"com.webos.app.browser\"}")

        // A disconnect empties the list and shows the empty view again.
        TvConnectionManager.disconnectDevice()
        await { binding.appList.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, binding.llEmpty.visibility)
    }
}
