/*
 * Serves the first page of remote buttons. Each click hands its view id to the shared
 * RemoteViewModel as a key code; then, if a TV is ready, the press is reported through
 * DeviceKeyHandler, and otherwise device discovery opens. setupViews connects volume status to the
 * mute button's selected state and interstitialDue to an action callback. It then makes this
 * fragment the click listener for the navigation, channel, volume and play buttons, while the mute
 * button gets OwnerClickListener type 7 instead.
 */
package app.remote

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.OwnerClickListener
import app.callback.ActionCallback
import remote.DeviceKeyHandler
import remote.RemoteViewModel
import app.datastore.TvConnectionManager
import app.observer.ObserverAdapter
import app.tv.ClickListenerBinder
import ldyt.tvremote.lg.control.databinding.LayoutLgFuncButtonsPage1Binding
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.base.BaseFragment

class RemoteFuncPage1Fragment :
    BaseFragment<LayoutLgFuncButtonsPage1Binding>(LayoutLgFuncButtonsPage1Binding::class),
    View.OnClickListener {

    companion object {
        const val pageIndex = 0
    }

    /**
     * viewModels() scopes the view model to this fragment and creates it on first access.
     */
    val viewModel: RemoteViewModel by viewModels()

    override fun onClick(v: View?) {
        v?.let {
            // The key code reaches the view model before the readiness check, so it is handed over
            // even when the discovery screen opens instead.
            viewModel.sendKeyCode(it.id)
            if (!TvConnectionManager.isDeviceReady()) {
                startActivity(Intent(requireContext(), DiscoverDevicesActivity::class.java))
                return
            }
            viewModel.reportStart(
                requireContext(),
                DeviceKeyHandler(viewModel, it.id)
            )
        }
    }

    override fun setupViews() {
        // Both observers use this fragment as lifecycle owner, so they stop receiving updates once
        // it is destroyed.
        viewModel.volumeStatus.observe(
            this,
            ObserverAdapter(
                5,
                MuteStateObserver(this)
            )
        )
        // Changes in interstitialDue are passed to ActionCallback type 15.
        viewModel.interstitialDue.observe(
            this,
            ObserverAdapter(
                5,
                ActionCallback(this, 15)
            )
        )
        binding?.flBack?.setOnClickListener(this)
        binding?.flExit?.setOnClickListener(this)
        binding?.flMenu?.setOnClickListener(this)
        binding?.flHome?.setOnClickListener(this)
        binding?.ivChDecrease?.setOnClickListener(this)
        binding?.ivChPlus?.setOnClickListener(this)
        binding?.ivVolDecrease?.setOnClickListener(this)
        binding?.ivVolPlus?.setOnClickListener(this)
        binding?.flPlay?.setOnClickListener(this)
        ClickListenerBinder.bindClickListener(OwnerClickListener(this, 7), binding?.flMute)
    }
}
