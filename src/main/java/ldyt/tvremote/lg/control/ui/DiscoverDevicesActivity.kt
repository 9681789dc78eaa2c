/*
 * Drives the TV search screen: setupViews builds the device list, binds the close, retry and
 * connect-new buttons, subscribes to four view-model LiveData streams and calls startDiscovery.
 * startDiscovery either starts Connect SDK discovery with a result task in the view-model scope or
 * puts the view model in its no-Wi-Fi state. A SearchTimeoutTask coroutine is kept in
 * deviceScanJob. It is launched once the native ad shows, cancelled on pause and destroy, and
 * launched again on resume when the ad is loaded. finish drops any TV connection that is not fully
 * ready.
 */
package ldyt.tvremote.lg.control.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import best.ldyt.ad_admob.AdName
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.WebOSTVService
import app.core.DimenRes
import app.datastore.DeviceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.datastore.AnalyticsLogger
import app.datastore.TvConnectionManager
import ldyt.tvremote.lg.control.databinding.ActivityLgDiscoverDevicesBinding
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import app.actions.DiscoverCallback
import app.actions.DiscoverClickListener
import app.actions.DiscoverDevicesViewModel
import app.actions.DiscoverLazyFactory
import app.actions.DiscoverResultTask
import app.actions.SearchTimeoutTask
import app.actions.SpacingItemDecoration
import app.ui.sources.DeviceAdapter
import app.dialog.InputDialog
import app.tv.ClickListenerBinder
import app.observer.ObserverAdapter

class DiscoverDevicesActivity : BaseActivity<ActivityLgDiscoverDevicesBinding>(ActivityLgDiscoverDevicesBinding::class) {
    /**
     * getReturnInfo returns this field as it is, so every call hands back this same instance.
     */
    @JvmField val bundle: Bundle = Bundle()
    var selectedIndex: Int = 0
    /**
     * Scoped to this activity's ViewModelStore, so the same DiscoverDevicesViewModel instance
     * survives configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(DiscoverDevicesViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    @Suppress("UNCHECKED_CAST")
    val deviceAdapterLazy = lazy(DiscoverLazyFactory(this, 0) as () -> DeviceAdapter)
    private val pinDialogLazy = lazy(DiscoverLazyFactory(this, 1))
    var deviceScanJob: Job? = null
    var retryCount: Int = 0

    override fun screenName(): String {
        return "DEVICE"
    }

    override fun getReturnInfo(): Bundle = bundle

    val pinDialog: InputDialog get() {
        return pinDialogLazy.value as InputDialog
    }

    val viewModel: DiscoverDevicesViewModel get() {
        return viewModelLazy.value
    }

    override fun finish() {
        super.finish()
        val device = TvConnectionManager.connectedDevice
        val service = device?.getServiceByName("webOS TV") as WebOSTVService?
        // Drop the pending connection unless the TV is fully connected and ready
        if (service == null || !service.isConnected || TvConnectionManager.connectionState.value != DeviceState.DEVICE_READY && TvConnectionManager.connectionState.value != DeviceState.DEVICE_CAPABILITY_UPDATED) {
            TvConnectionManager.disconnectDevice()
        }
    }

    override fun setupViews() {
        val it = binding.rvDeviceList
        it.layoutManager = LinearLayoutManager(this)
        val resources = it.resources
        val dimenRes = DimenRes.activity_vertical_margin
        // The same vertical margin is passed for all three spacing arguments.
        it.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(dimenRes), it.resources.getDimensionPixelSize(dimenRes), it.resources.getDimensionPixelSize(dimenRes)))
        it.adapter = deviceAdapterLazy.value

        val ivClose = binding.ivClose
        ClickListenerBinder.bindClickListener(DiscoverClickListener(this, 0), ivClose)
        val tvTryAgain = binding.layoutNoDevice.tvTryAgain
        ClickListenerBinder.bindClickListener(DiscoverClickListener(this, 1), tvTryAgain)
        val tvConnectNew = binding.layoutNoWifi.tvConnectNew
        ClickListenerBinder.bindClickListener(DiscoverClickListener(this, 2), tvConnectNew)

        // Each observer is bound to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        viewModel.sortDoneLive.observe(this, ObserverAdapter(2, DiscoverCallback(this, 1)))
        viewModel.connectionState.observe(this, ObserverAdapter(2, DiscoverCallback(this, 2)))
        viewModel.wifiConnected.observe(this, ObserverAdapter(2, DiscoverCallback(this, 3)))
        viewModel.deviceAddedLive.observe(this, ObserverAdapter(2, DiscoverCallback(this, 4)))
        startDiscovery()
        loadNativeAd(AdName.NATIVE_SEARCH_DEVICE, binding.mNativeView)
        cacheLoadInterstitialAd(AdName.INTERSTITIAL_SEARCH_DEVICE_BACK)
    }

    override fun showNativeSuccess() {
        super.showNativeSuccess()
        // The job is stored so onPause and onDestroy can cancel it; launch already starts the
        // coroutine, so the start() call that follows has no further effect.
        deviceScanJob = lifecycleScope.launch(block = { SearchTimeoutTask(this@DiscoverDevicesActivity).run() })
        deviceScanJob?.start()
    }

    fun startDiscovery() {
        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
        // A null active network makes the capability chain below evaluate to null, which is not
        // true, so the no-Wi-Fi branch runs.
        val activeNetwork = connectivityManager.getActiveNetwork()
        // Searching only makes sense on Wi-Fi (transport 1)
        if ((if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            val viewModel = this.viewModel
            AnalyticsLogger.logNamedEvent(AnalyticsLogger.INSTANCE, "search_device")
            // The view model enters its searching state before the shared DiscoveryManager is
            // started.
            viewModel.deviceAdded.value = viewModel.searchingState
            DiscoveryManager.getInstance().start()
            // Running in viewModelScope, the result task outlives activity recreation and ends
            // when the view model is cleared.
            viewModel.viewModelScope.launch { DiscoverResultTask(viewModel).run() }
        } else {
            val viewModel = this.viewModel
            // Without Wi-Fi no discovery starts; only the view model's state changes.
            viewModel.deviceAdded.value = viewModel.noWifiState
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceScanJob?.cancel(null)
    }

    override fun onPause() {
        super.onPause()
        // Pausing cancels the timeout task; onResume launches a new SearchTimeoutTask instead of
        // continuing this one.
        deviceScanJob?.cancel(null)
    }

    override fun onResume() {
        super.onResume()
        // This mirrors the launch in showNativeSuccess, so returning to the screen after the ad
        // has loaded starts a fresh timeout task.
        if (binding.mNativeView.nativeAdLoaded) {
            deviceScanJob = lifecycleScope.launch(block = { SearchTimeoutTask(this@DiscoverDevicesActivity).run() })
            deviceScanJob?.start()
        }
    }

    companion object {
        val defaultState: Int = 0
    }
}
