package app.callbacks

import app.tv.RemoteLogger
import best.ldyt.ad_admob.AdName
import com.google.android.gms.ads.nativead.NativeAd
import ldyt.tvremote.lg.control.ui.base.BaseActivity
import ldyt.tvremote.lg.control.ui.view.LGNativeView

/**
 * The ad results the activities hand to the ad code; the int picks the case.
 * 4: a native ad loaded for a view is shown in it. 5: an interstitial's show result (shown or
 * dismissed) is logged.
 */
class AdResultCallback(private val case: Int, private val activity: BaseActivity<*>, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (case) {
            4 -> activity.showNative(target as LGNativeView, value as NativeAd)
            else -> RemoteLogger.logAdmob("show ${(target as AdName).adName} shown=$value")
        }
    }
}
