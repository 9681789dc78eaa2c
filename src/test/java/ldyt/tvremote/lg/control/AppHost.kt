/*
 * Runs the app's launcher under Robolectric and writes a PNG of each screen it reaches. start
 * boots FakeLgTv on the loopback host and points SSDP discovery and the WebOS service port at it
 * through system properties. It also marks the active network as Wi-Fi, all before the splash
 * activity is built. It then follows each intent the splash activity started: it builds that
 * activity, lets the main looper run and saves its decor view.
 */
package ldyt.tvremote.lg.control

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.WebOSTVService
import ldyt.tvremote.lg.control.ui.SplashPageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import tvstandin.FakeLgTv
import java.io.File

/**
 * The app's host here (the README's start command, not a test): runs the launcher under
 * Robolectric on Wi-Fi with the TV stand-in on 127.0.0.1, follows the activities it starts, and
 * saves a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppHost {
    /**
     * Built once per instance; mkdirs leaves an existing folder in place, so a file from an
     * earlier run with the same name is overwritten.
     */
    private val screens = File("target/screens").apply { mkdirs() }

    private fun idle() {
        // Twenty rounds of draining the main looper, each followed by a 50 ms sleep, give about
        // one second for replies arriving on other threads to post back and run.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Before layout a view can measure 0 by 0, and a bitmap cannot have a zero side, so each
        // side is raised to at least 1 pixel.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png")
    }

    @Test
    fun start() {
        val tv = FakeLgTv("LG webOS TV", false, "127.0.0.1").start(0, 0, 0)
        // The SSDP address and WebSocket port are read from the started FakeLgTv, so the app
        // contacts whatever ports it bound.
        System.setProperty(SSDPDiscoveryProvider.SSDP_ADDRESS_PROPERTY, "127.0.0.1:${tv.ssdpPort}")
        System.setProperty(WebOSTVService.PORT_PROPERTY, tv.webSocketPort.toString())
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network a Wi-Fi transport in Robolectric's ConnectivityManager.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        val splash = Robolectric.buildActivity(SplashPageActivity::class.java).setup().get()
        // Saved before idling, so the first image shows the splash before any posted work changes
        // it.
        save(splash, "1-splash")
        idle()
        var started: Intent? = shadowOf(splash).nextStartedActivity
        var index = 2
        // Only intents recorded on the splash are read, one per pass, so an activity started by a
        // followed screen is not followed. Files are numbered from 2, so the second intent is
        // saved as 3-<class name>.
        while (started != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(started.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, started).setup().get()
            idle()
            save(activity, "$index-${cls.simpleName}")
            index++
            started = shadowOf(splash).nextStartedActivity
        }
        tv.stop()
    }
}
