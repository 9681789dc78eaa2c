/*
 * Serves as the common base for screens: it inflates the given view binding by reflection, sets up
 * edge-to-edge system bars and then calls setupViews. Each screen adds its name to
 * AppState.openScreens on create. On finish it removes that name and leaves the name and its
 * getReturnInfo bundle in AppState.label and AppState.extras. The next BaseActivity to resume
 * passes that pair to AdRouteLambda in showLinkAd and then resets it, so a closing screen hands
 * data to the screen that comes back to the front. The ad and toast helpers all launch in
 * lifecycleScope, so their work is cancelled once the activity is destroyed.
 */
package ldyt.tvremote.lg.control.ui.base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.OwnerAction
import androidx.lifecycle.lifecycleScope
import best.ldyt.ad_admob.AdName
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import app.rate.RateDialog
import app.ads.route.AdRouteLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.core.AdViewModel
import app.datastore.AdConfig
import ads.config.AdConfigKeys
import ldyt.tvremote.lg.control.ui.SubscribeProActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import ldyt.tvremote.lg.control.ui.view.LGNativeView
import app.ads2.AdRequestIntervalProvider
import app.ads2.InterstitialAdShower
import app.ads2.loadAndShowInterstitialAd as loadAndShowInterstitialAdBlock
import app.ads2.loadNativeAdIntoView
import app.ads2.NativeAdDisplay
import app.ads2.NoOpRetryAction
import app.ads2.preloadInterstitialAd
import app.ads2.ToastMessage
import app.ads2.ToastResource
import androidx.viewbinding.ViewBinding
import app.tv.AppState
import app.callback.ActionCallback

@Keep
abstract class BaseActivity<VB : ViewBinding>(
    private val bindingClass: KClass<VB>,
) : AppCompatActivity() {

    /**
     * Non-null only from inflation in onCreate until onDestroy; the binding getter throws
     * NullPointerException outside that span, so subclasses must not touch binding before
     * setupViews runs or after destruction.
     */
    private var _binding: VB? = null
    val binding: VB
        get() = _binding!!

    /**
     * Created on first access rather than at construction, then reused; its purchased value gates
     * the paywall in interstitialAdShowAction.
     */
    val applicationViewModel: AdViewModel by lazy {
        OwnerAction(this, 8).invoke() as AdViewModel
    }

    val returnErrTime: Long by lazy(AdRequestIntervalProvider)

    /**
     * 在本 Activity 中展示插屏广告。
     * @param interstitialAd 已加载好的 InterstitialAd。
     * @param adName 广告名称。
     */
    fun showInterstitialAd(interstitialAd: InterstitialAd?, adName: AdName?) {
        // Runs on the main thread within lifecycleScope, so a call made after the activity is
        // destroyed does not start the shower at all.
        lifecycleScope.launch(Dispatchers.Main, block = InterstitialAdShower(this, adName, interstitialAd, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 在 LGNativeView 中展示已加载好的 NativeAd。
     */
    fun showNative(
        view: LGNativeView?,
        nativeAd: NativeAd?,
    ) {
        lifecycleScope.launch(Dispatchers.Main, block = NativeAdDisplay(view, nativeAd, this, null) as suspend CoroutineScope.() -> Unit)
    }

    open fun showNativeSuccess() {
    }

    abstract fun setupViews()

    abstract fun screenName(): String

    // 结束页面时需要携带的返回参数，子类可重写此方法进行填充
    open fun getReturnInfo(): Bundle {
        return Bundle()
    }

    /**
     * The hand-off to AppState is written after super.finish(); it is read by showLinkAd in the
     * onResume of whichever BaseActivity resumes next.
     */
    override fun finish() {
        super.finish()
        val currentScreenName = this.screenName()
        val returnInfo = this.getReturnInfo()
        AppState.label = currentScreenName
        AppState.extras = returnInfo
        // A failure while removing the name is only printed, so finishing is never interrupted by
        // it.
        try {
            AppState.openScreens.remove(currentScreenName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentScreenName = this.screenName()
        AppState.openScreens.add(currentScreenName)

        // The binding class must declare a static inflate(LayoutInflater), as generated view
        // bindings do; otherwise getMethod throws NoSuchMethodException and onCreate fails.
        val method = bindingClass.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
        )

        // The receiver is null because inflate is static.
        @Suppress("UNCHECKED_CAST")
        _binding = method.invoke(null, layoutInflater) as VB

        setContentView(binding.root)

        // On API 30 and up the window draws behind the system bars and the status bar uses dark
        // icons; older versions request the same edge-to-edge layout and light status bar through
        // the deprecated flags, plus a transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
            @Suppress("DEPRECATION")
            window.navigationBarColor = Color.TRANSPARENT
        }

        // Called last so subclasses find binding set and the content view attached.
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so this field no longer holds the destroyed activity's views.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so a label and extras left by a finished
        // screen are consumed as soon as this screen is back in front.
        showLinkAd()
    }

    fun showCustomRateDialog(source: String) {
        val dialog = RateDialog(
            this,
            source,
            ActionCallback(this, 11),
            NoOpRetryAction,
        )
        dialog.showDialog()
    }

    fun showLinkAd() {
        val actionCallback = AdRouteLambda(this)
        actionCallback.invoke(AppState.label, AppState.extras)
        // Reset after routing so the same hand-off is not routed again on a later resume; clear
        // empties the very bundle AppState.extras refers to, which can be the one a finished
        // screen returned from getReturnInfo.
        AppState.label = ""
        AppState.extras.clear()
    }

    /**
     * 在主线程的调度器中显示Toast
     */
    fun showToastMain(msg: String) {
        lifecycleScope.launch(Dispatchers.Main, block = ToastMessage(this, msg, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 在主线程的调度器中显示Toast
     */
    fun showToastMain(resId: Int) {
        lifecycleScope.launch(Dispatchers.Main, block = ToastResource(this, resId, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 缓存加载插屏广告。
     */
    fun cacheLoadInterstitialAd(adName: AdName) {
        lifecycleScope.launch {
            preloadInterstitialAd(adName)
        }
    }

    /**
     * 加载并展示插屏广告。
     */
    fun loadAndShowInterstitialAd(adName: AdName, showAd: Boolean = false) {
        lifecycleScope.launch {
            loadAndShowInterstitialAdBlock(adName, showAd)
        }
    }

    /**
     * 加载并填充原生广告。
     *
     * @param adName  广告名称
     * @param adView  目标 [LGNativeView]
     */
    fun loadNativeAd(
        adName: AdName,
        adView: LGNativeView,
    ) {
        lifecycleScope.launch {
            loadNativeAdIntoView(adName, adView)
        }
    }

    /**
     * The show action for a loaded interstitial, given the count of interstitials so far: every
     * interstitial_n_show_pro-th one opens the paywall instead (unpaid, pro on), which shows the
     * ad when it closes.
     */
    fun interstitialAdShowAction(adName: AdName, ad: InterstitialAd): (Long) -> Unit = { count ->
        val every = AdConfig.getConfigValue<Long>(AdConfigKeys.KEY_INTERSTITIAL_N_SHOW_PRO)
        if (every > 0 && count % every == 0L && AdConfig.getBoolean(AdConfigKeys.KEY_ENABLE_PRO) &&
            applicationViewModel.purchased.value != true
        ) {
            // Example: with interstitial_n_show_pro at 3, counts 3, 6 and 9 reach here when pro is
            // enabled and purchased is not true (null counts as not purchased), while counts 4 and
            // 5 go to showInterstitialAd; a value of 0 or below never opens the paywall, and a
            // count of 0 matches any positive value.
            val proIntent = Intent(this, SubscribeProActivity::class.java)
            proIntent.putExtra("source", "ad")
            proIntent.putExtra("ad", adName)
            startActivity(proIntent)
        } else {
            showInterstitialAd(ad, adName)
        }
    }
}
