package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import app.ads.ConsentManager
import app.datastore.AdConfig
import app.tv.NetworkChecker
import ads.config.AdConfigKeys
import best.ldyt.ad_admob.AdName

class AdViewModel(val app: Application) : AndroidViewModel(app) {

    val purchased = MutableLiveData(false)

    /**
     * Created on first access inside canShowAd, not when the view model is built.
     */
    private val consentManager by lazy { ConsentManager.getInstance(app) }

    init {
        // The billing connection and the purchase query set [purchased] once the app starts.
        BillingController.startConnection(ConnectAction(this, 1), PurchaseFailureLogger)
        // Registers the TV services and discovery providers.
        viewModelScope.launch(block = DiscoveryStartAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 判断广告是否可展示。
     */
    fun canShowAd(adName: AdName): Boolean {
        // Checks run in order and return early; a null ready value counts as not true.
        if (purchased.value == true) return false

        if (!NetworkChecker.isNetworkAvailable(getApplication())) return false

        // 同意状态不允许请求广告时，跳过展示
        if (!consentManager.consentInformation.canRequestAds()) return false

        // Device Ads 模式（搜索设备广告）：仅使用 enabled 标志
        AdConfigKeys.searchDeviceAds[adName]?.takeIf { it.isNotEmpty() }?.let { key ->
            return AdConfig.isAdEnabled(key)
        }

        // Button Ads 模式：有配置键时按 getLong 判断，否则允许展示
        AdConfigKeys.clickChannelAds[adName]?.takeIf { it.isNotEmpty() }?.let { key ->
            return AdConfig.getLong(key) > 0L
        }

        // Ads with no non-empty key in either map are allowed.
        return true
    }
}
