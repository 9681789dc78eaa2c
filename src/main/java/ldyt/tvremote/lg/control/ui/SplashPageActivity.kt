/*
 * Decides where the app goes after launch. setupViews runs SplashDelayTask on the IO dispatcher as
 * consentJob. With a network it then asks the consent manager for an update and leaves the next
 * step to the consent callbacks; without one it cancels the task and calls goToMain at once.
 * initAds starts Mobile Ads only when consent allows ad requests and otherwise navigates. goToMain
 * opens the main and discovery screens, adds the subscription screen when both pro flags are on
 * and nothing is purchased, then finishes; onDestroy cancels consentJob.
 */
package ldyt.tvremote.lg.control.ui

import android.content.Intent
import androidx.fragment.app.ConsentUpdateSuccessListener
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.MobileAds
import f0.ConsentUpdateFailureListener
import app.ads.ConsentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.datastore.AdConfig
import ldyt.tvremote.lg.control.MainActivity
import ldyt.tvremote.lg.control.databinding.ActivityLgSplashPageBinding
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import app.actions.AdInitListener
import app.actions.ConsentController
import app.actions.SplashDelayTask
import app.billing.support.ConsentRequestParameters
import app.builder.ResultBuilder
import app.tv.NetworkChecker

class SplashPageActivity : BaseActivity<ActivityLgSplashPageBinding>(ActivityLgSplashPageBinding::class) {
    @JvmField
    val consentHelperLazy = lazy { ConsentManager.getInstance(this) }
    @JvmField
    var consentJob: Job? = null

    override fun screenName(): String {
        return "SPLASH"
    }

    override fun setupViews() {
        // SplashDelayTask is passed as the coroutine body itself, so it runs on an IO thread
        // rather than the main thread.
        consentJob = lifecycleScope.launch(Dispatchers.IO, block = SplashDelayTask(this))
        consentJob?.start()
        if (NetworkChecker.isNetworkAvailable(this)) {
            val consentManager = consentHelperLazy.value
            val consentController = ConsentController(this)
            val requestParameters = ConsentRequestParameters(ResultBuilder())
            consentManager.consentInformation.requestConsentInfoUpdate(
                this,
                requestParameters,
                ConsentUpdateSuccessListener(3, consentManager, consentController),
                ConsentUpdateFailureListener(consentController, 3)
            )
            // Returning here leaves navigation to the consent success or failure listener.
            return
        }
        // When offline, the consent request is skipped entirely.
        consentJob?.cancel(null)
        goToMain()
    }

    companion object {
        @JvmField
        val defaultState: Int = 0

        @JvmStatic
        fun initAds(activity: SplashPageActivity) {
            if (activity.consentHelperLazy.value.consentInformation.canRequestAds()) {
                MobileAds.initialize(activity.application, AdInitListener(activity))
            } else {
                // Without ad consent, ads are never initialized and the app moves straight on.
                activity.goToMain()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        consentJob?.cancel(null)
    }

    fun goToMain() {
        // finish() sets isFinishing, so a call made after navigation has begun returns here.
        if (isFinishing) return
        val mainIntent = Intent(this@SplashPageActivity, MainActivity::class.java)
        val discoverIntent = Intent(this@SplashPageActivity, DiscoverDevicesActivity::class.java)
        // Only a purchased value of true skips the subscription screen, so null counts as not
        // purchased. For example, with both flags true and purchased null, three screens open.
        if (AdConfig.getBoolean("pro_openapp_show") && AdConfig.getBoolean("enable_pro") && applicationViewModel.purchased.value != true) {
            val subscribeIntent = Intent(this@SplashPageActivity, SubscribeProActivity::class.java)
            subscribeIntent.putExtra("source", "open_app")
            // startActivities stacks the intents in array order, so the last one is shown on top
            // and back leads to discovery, then main.
            this@SplashPageActivity.startActivities(arrayOf(mainIntent, discoverIntent, subscribeIntent))
        } else {
            this@SplashPageActivity.startActivities(arrayOf(mainIntent, discoverIntent))
        }
        finish()
    }
}
