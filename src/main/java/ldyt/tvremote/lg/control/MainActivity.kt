/*
 * Runs the main screen. setupViews wires the sidebar and bottom tabs to click listeners by index
 * and opens the remote tab. navigateTo swaps tab fragments by a tag made from the destination id.
 * onBackPressed closes an open drawer first, then needs a second press while navigationBusy is set
 * to exit.
 */
package ldyt.tvremote.lg.control

import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.EmptyClickListener
import app.core.IdRes
import app.core.MainMenuClickListener
import app.core.StringRes
import app.core.clearFlag
import app.core.collectSettings
import kotlinx.coroutines.launch
import ldyt.tvremote.lg.control.databinding.ActivityLgRemoteMainBinding
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment
import ldyt.tvremote.lg.control.ui.fragment.remote.LgRemoteFragment

/**
 * The main screen: a drawer sidebar and two bottom tabs, the remote and the TV's app list.
 */
class MainActivity : BaseActivity<ActivityLgRemoteMainBinding>(ActivityLgRemoteMainBinding::class) {

    /** Set by the first back press; clearFlag resets it two seconds later. */
    var navigationBusy = false

    override fun screenName(): String {
        return "MAIN"
    }

    override fun setupViews() {
        val sidebar = binding.layoutSidebar
        // Indices follow list order, so the six sidebar entries get 0 to 5 and the two tabs get 6
        // and 7; reordering this list changes which action an item fires.
        val items = listOf(sidebar.navContact, sidebar.navRate, sidebar.navShare, sidebar.navPrivacy, sidebar.navTerm, sidebar.navPro)
        items.forEachIndexed { index, item -> item.setOnClickListener(MainMenuClickListener(this, index)) }
        sidebar.root.setOnClickListener(EmptyClickListener())
        val bottomNav = binding.appBarMain.contentMain.bottomNav
        bottomNav.clTab1.setOnClickListener(MainMenuClickListener(this, 6))
        bottomNav.clTab2.setOnClickListener(MainMenuClickListener(this, 7))
        bottomNav.clTab1.isSelected = true
        navigateTo(IdRes.nav_remote)
        lifecycleScope.launch { collectSettings(this@MainActivity) }
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Shows the tab of the destination id (nav_remote or nav_channel), keeping each tab's fragment. */
    fun navigateTo(destination: Int) {
        val tag = destination.toString()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Other tabs are hidden rather than removed, so each tab's fragment and its state survive
        // switching.
        manager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val existing = manager.findFragmentByTag(tag)
        if (existing != null) {
            transaction.show(existing)
        } else {
            // Any destination other than nav_channel, an unknown id included, gets the remote
            // fragment.
            val fragment: Fragment = if (destination == IdRes.nav_channel) LgAppListFragment() else LgRemoteFragment()
            transaction.add(IdRes.nav_host_fragment_content_main, fragment, tag)
        }
        // commitNow applies the change before returning, so a quick second call finds this
        // fragment by its tag instead of adding another.
        transaction.commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return
        }
        // The flag set by an earlier press means this is the second press, so the activity
        // finishes.
        if (navigationBusy) {
            finish()
            return
        }
        navigationBusy = true
        Toast.makeText(this, StringRes.lg_exit_app_toast, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch { clearFlag(this@MainActivity) }
    }

    companion object {
        const val NO_DESTINATION = 0
    }
}
