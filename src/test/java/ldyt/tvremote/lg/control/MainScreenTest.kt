/*
 * Checks MainActivity's sidebar links, bottom tabs, back handling and rate dialog through the
 * views in its binding. Each test clicks a view and at once reads the intent that click recorded,
 * so the queue of started intents stays in step with the clicks.
 */
package ldyt.tvremote.lg.control

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.ImageView
import app.core.IdRes
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment
import ldyt.tvremote.lg.control.ui.fragment.remote.LgRemoteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen's drawer, tabs and back, and the rate dialog. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Property initializers run per instance, and JUnit creates one instance per test method, so
     * each test gets a new activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val sidebar = activity.binding.layoutSidebar

    /**
     * Takes the next intent Robolectric recorded for this activity; if none was recorded, the use
     * that follows fails.
     */
    private fun next(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun sidebarItemsSendTheirIntents() {
        sidebar.navContact.performClick()
        assertEquals("message/rfc822", next().type)
        sidebar.navShare.performClick()
        // The share text must end with the app's package name.
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.packageName))
        sidebar.navPrivacy.performClick()
        assertTrue(next().dataString!!.endsWith("privacypolicy.html"))
        sidebar.navTerm.performClick()
        assertTrue(next().dataString!!.endsWith("termsofuse.html"))
        sidebar.navPro.performClick()
        assertEquals(SubscribeProActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun tabsSwitchFragmentsAndBackTwiceExits() {
        val fragments = activity.supportFragmentManager
        val bottomNav = activity.binding.appBarMain.contentMain.bottomNav
        // Fragments are tagged with their nav item id turned into a string.
        assertTrue(fragments.findFragmentByTag(IdRes.nav_remote.toString()) is LgRemoteFragment)
        bottomNav.clTab2.performClick()
        val appList = fragments.findFragmentByTag(IdRes.nav_channel.toString())
        assertTrue(appList is LgAppListFragment && appList.isVisible)
        assertTrue(bottomNav.clTab2.isSelected && !bottomNav.clTab1.isSelected)
        bottomNav.clTab1.performClick()
        assertTrue(fragments.findFragmentByTag(IdRes.nav_remote.toString())!!.isVisible && appList!!.isHidden)

        // The first back must leave the activity running and the second must finish it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateDialogHighRatingRatesLowRatingThanks() {
        sidebar.navRate.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ImageView>(IdRes.ivIcon5).performClick()
        // Moves the main looper's clock forward 300 ms, so work posted with a delay up to that
        // long runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(next().dataString!!.contains("details?id=" + activity.packageName))
        assertFalse(dialog.isShowing)

        // Advances Robolectric's clock by 1.5 s between the two sidebar clicks, so the second
        // click opens a new dialog.
        SystemClock.sleep(1_500)
        sidebar.navRate.performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ImageView>(IdRes.ivIcon2).performClick()
        // Tapping the second star selects up to that star only: icon 2 on, icon 3 off.
        assertTrue(dialog.findViewById<ImageView>(IdRes.ivIcon2).isSelected && !dialog.findViewById<ImageView>(IdRes.ivIcon3).isSelected)
        assertEquals(activity.getString(app.core.StringRes.lg_dialog_custom_rate_toast), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<ImageView>(IdRes.ivClose).performClick()
        assertFalse(dialog.isShowing)
    }
}
