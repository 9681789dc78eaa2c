/*
 * Serves the second page of remote buttons and handles clicks as the first page does: the view id
 * goes to RemoteViewModel.sendKeyCode, then either DiscoverDevicesActivity opens when no TV is
 * ready or the press is reported through DeviceKeyHandler. setupViews sends the inputListView list
 * to RemotePage2Callback type 2, which processes it in the fragment's lifecycle scope, and sends
 * interstitialDue to type 3. Info, input, search, settings and the four source buttons use this
 * fragment's onClick, while the keyboard and guide buttons get ClickCallback types 0 and 1.
 */
package app.remote

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import remote.DeviceKeyHandler
import remote.RemoteViewModel
import app.datastore.TvConnectionManager
import app.observer.ObserverAdapter
import app.tv.ClickListenerBinder
import ldyt.tvremote.lg.control.databinding.LayoutLgFuncButtonsPage2Binding
import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity
import ldyt.tvremote.lg.control.ui.base.BaseFragment

class RemoteFuncPage2Fragment :
    BaseFragment<LayoutLgFuncButtonsPage2Binding>(LayoutLgFuncButtonsPage2Binding::class),
    View.OnClickListener {

    companion object {
        const val pageIndex = 0
    }

    val viewModel: RemoteViewModel by viewModels()

    override fun onClick(v: View?) {
        v?.let {
            viewModel.sendKeyCode(it.id)
            // Returning here skips reporting, so no DeviceKeyHandler is created while no TV is
            // ready.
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
        viewModel.inputListView.observe(
            this,
            ObserverAdapter(
                6,
                RemotePage2Callback(this, 2)
            )
        )
        // When interstitialDue is true, callback type 3 shows the remote-click interstitial. Null or
        // false shows nothing.
        viewModel.interstitialDue.observe(
            this,
            ObserverAdapter(
                6,
                RemotePage2Callback(this, 3)
            )
        )
        binding?.flButtonInfo?.setOnClickListener(this)
        binding?.flButtonInput?.setOnClickListener(this)
        binding?.flButtonSearch?.setOnClickListener(this)
        binding?.flButtonSetting?.setOnClickListener(this)
        binding?.ivSourceA?.setOnClickListener(this)
        binding?.ivSourceB?.setOnClickListener(this)
        binding?.ivSourceC?.setOnClickListener(this)
        binding?.ivSourceD?.setOnClickListener(this)
        // These two buttons bypass onClick, so this fragment sends no key code for them.
        ClickListenerBinder.bindClickListener(
            ClickCallback(this, 0),
            binding?.flButtonKeyboard
        )
        ClickListenerBinder.bindClickListener(
            ClickCallback(this, 1),
            binding?.flButtonGuid
        )
    }
}
