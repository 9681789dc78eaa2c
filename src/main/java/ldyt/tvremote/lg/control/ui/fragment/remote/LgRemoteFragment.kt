/*
 * Drives the LG remote-control screen: it wires the views of a generated binding to click
 * handlers, feeds view-model LiveData into LgRemoteActions callbacks, and forwards button presses
 * to RemoteViewModel and TvConnectionManager. setupViews works only while the binding exists,
 * since every wiring step uses a safe call on the nullable binding and does nothing without it.
 * The function pager and funcToggleState share state both ways: paging writes the flag, and
 * onToggleFunc moves the pager. When no TV is ready, the power button and keypad buttons open
 * DiscoverDevicesActivity instead of acting.
 */
package ldyt.tvremote.lg.control.ui.fragment.remote

import android.content.Intent
import android.provider.Settings
import android.view.View

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.connectsdk.service.webos.lgcast.common.utils.Logger

import app.datastore.TvConnectionManager
import app.observer.ObserverAdapter

import app.tv.ClickListenerBinder
import app.tv.TouchDispatcher
import app.tv.TouchPadController

import app.ui.sources.TabPagerAdapter

import ldyt.tvremote.lg.control.databinding.FragmentLgRemoteBinding
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import ldyt.tvremote.lg.control.ui.base.BaseFragment

import remote.DeviceKeyHandler
import remote.LgRemoteActions
import remote.RemoteViewModel

/**
 * Serves as the one View.OnClickListener for every watch-face arrow and digital keypad button, so
 * onClick tells them apart only by view id.
 */
class LgRemoteFragment : BaseFragment<FragmentLgRemoteBinding>(FragmentLgRemoteBinding::class),
    View.OnClickListener {

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and outlives recreation of
     * the fragment's view.
     */
    val viewModel: RemoteViewModel by viewModels()

    override fun setupViews() {

        binding?.clFunc?.adapter = TabPagerAdapter(this)
        // Keeps funcToggleState in step with the pager: with defaultTab 0, selecting page 0 sets
        // it to false and selecting page 1 sets it to true.
        binding?.clFunc?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.funcToggleState.value = position != defaultTab
            }
        })
        ClickListenerBinder.bindClickListener({ onMenuOptionsClicked() }, binding?.flOrientations)
        ClickListenerBinder.bindClickListener({ onMenuTouchClicked() }, binding?.flTouch)
        ClickListenerBinder.bindClickListener({ onMenuDigitalClicked() }, binding?.flDigital)
        ClickListenerBinder.bindClickListener({ onToggleFunc(LgContent.WATCH_FACE_INDEX) }, binding?.llFuncToggle)
        ClickListenerBinder.bindClickListener({ onToolBarMenuClicked() }, binding?.toolbarLayout?.ivMenu)
        ClickListenerBinder.bindClickListener({ onPickDevice() }, binding?.toolbarLayout?.tvDeviceName)
        ClickListenerBinder.bindClickListener({ onToolbarPowerClick() }, binding?.toolbarLayout?.ivPower)
        ClickListenerBinder.bindClickListener({ onToolbarMirrorClick() }, binding?.toolbarLayout?.ivMirror)
        ClickListenerBinder.bindClickListener({ onToolbarProClick() }, binding?.toolbarLayout?.ivPro)
        // These views and the digital buttons below get no lambdas; their view id alone is passed
        // on to viewModel.sendKeyCode, so the id selects the key.
        binding?.layoutWatch?.apply {
            ivOptionUp.setOnClickListener(this@LgRemoteFragment)
            ivOptionDown.setOnClickListener(this@LgRemoteFragment)
            ivOptionLeft.setOnClickListener(this@LgRemoteFragment)
            ivOptionRight.setOnClickListener(this@LgRemoteFragment)
            ivOptionOK.setOnClickListener(this@LgRemoteFragment)
        }
        binding?.layoutDigital?.apply {
            flButton1.setOnClickListener(this@LgRemoteFragment)
            flButton2.setOnClickListener(this@LgRemoteFragment)
            flButton3.setOnClickListener(this@LgRemoteFragment)
            flButton4.setOnClickListener(this@LgRemoteFragment)
            flButton5.setOnClickListener(this@LgRemoteFragment)
            flButton6.setOnClickListener(this@LgRemoteFragment)
            flButton7.setOnClickListener(this@LgRemoteFragment)
            flButton8.setOnClickListener(this@LgRemoteFragment)
            flButton9.setOnClickListener(this@LgRemoteFragment)
            flButton0.setOnClickListener(this@LgRemoteFragment)
            flButtonList.setOnClickListener(this@LgRemoteFragment)
            flButtonLive.setOnClickListener(this@LgRemoteFragment)
        }

        // The mode label picks the tab, funcToggleState marks the function toggle, the connection state
        // fills the toolbar, the purchase flag hides Pro and interstitialDue shows the interstitial.
        viewModel.modeState.observe(viewLifecycleOwner, ObserverAdapter(1, LgRemoteActions(this, 1)))
        viewModel.funcToggleState.observe(viewLifecycleOwner, ObserverAdapter(1, LgRemoteActions(this, 2)))
        viewModel.deviceState.observe(viewLifecycleOwner, ObserverAdapter(1, LgRemoteActions(this, 3)))
        applicationViewModel.purchased.observe(viewLifecycleOwner, ObserverAdapter(1, LgRemoteActions(this, 4)))
        viewModel.interstitialDue.observe(viewLifecycleOwner, ObserverAdapter(1, LgRemoteActions(this, 5)))
    }

    /**
     * The three menu handlers only write a label into modeState; the visible switch happens in the
     * modeState observer registered in setupViews.
     */
    fun onMenuOptionsClicked() { viewModel.modeState.value = viewModel.orientationLabel }

    fun onMenuTouchClicked() { viewModel.modeState.value = viewModel.touchLabel }

    fun onMenuDigitalClicked() { viewModel.modeState.value = viewModel.digitalLabel }

    // Switches the function pager between the page at [index] and the next one.
    fun onToggleFunc(index: Int) {
        // With index 0, page 0 goes to page 1, page 1 goes back to page 0, and any other page also
        // jumps to page 0.
        binding?.clFunc?.apply { currentItem = if (currentItem == index) index + 1 else index }
    }

    fun onToolBarMenuClicked() = drawerLayoutOpen()

    fun onPickDevice() = startActivity(Intent(requireContext(), DiscoverDevicesActivity::class.java))

    fun onToolbarPowerClick() {
        // Returning onPickDevice() sends the user to device discovery instead of sending POWER
        // when no TV is ready; both branches return Unit.
        if (!TvConnectionManager.isDeviceReady()) return onPickDevice()
        TvConnectionManager.sendKey("POWER")
    }

    /**
     * Opens the system cast settings screen, so mirroring is handled outside the app.
     */
    fun onToolbarMirrorClick() = startActivity(Intent(Settings.ACTION_CAST_SETTINGS))

    fun onToolbarProClick() =
        startActivity(Intent(requireContext(), SubscribeProActivity::class.java).putExtra("source", "remote"))

    object LgContent {
        const val WATCH_FACE_INDEX = 0
    }

    override fun onClick(v: View?) {
        v ?: return
        // The key code reaches the view model before the readiness check, so it is requested even
        // when the method then opens discovery.
        viewModel.sendKeyCode(v.id)

        if (TvConnectionManager.isDeviceReady().not()) {
            val discoverIntent = Intent(requireContext(), DiscoverDevicesActivity::class.java)
            startActivity(discoverIntent)
            return
        }

        // Reached only with a ready device; DeviceKeyHandler carries the view model and the
        // pressed id into reportStart.
        viewModel.reportStart(requireContext(), DeviceKeyHandler(viewModel, v.id))
    }

    // Attaches or detaches the circular touch pad on the watch-face layout
    fun bindTouchView(isBind: Boolean) {
        if (isBind) {
            val touchController = TouchPadController().apply {
                touchMode = TouchPadController.TOUCH_MODE_CENTER_CIRCLE
                centerRadius = TouchPadController.DEF_CENTER_RADIUS
            }
            val touchView = binding?.layoutWatch?.clOptionTouch
            // measuredWidth and measuredHeight are 0 before layout, and a missing view also gives
            // 0, so binding too early leaves the controller with a zero-sized area.
            touchController.viewWidth = touchView?.measuredWidth ?: 0
            touchController.viewHeight = touchView?.measuredHeight ?: 0
            Logger.debug("bindTouchView ${touchController.viewWidth} : ${touchController.viewHeight}")
            touchView?.let {
                it.setOnTouchListener(TouchDispatcher(touchController, it, LgRemoteActions(this, 0)))
            }
        } else {
            // Clearing the listener stops touch events from reaching the TouchDispatcher created
            // by an earlier bind.
            binding?.layoutWatch?.clOptionTouch?.setOnTouchListener(null)
        }
    }

    companion object {
        /**
         * Pager position taken as the default page; any other selected page marks the function
         * toggle as on.
         */
        const val defaultTab = 0
    }

}
