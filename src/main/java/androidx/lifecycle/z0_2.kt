package androidx.lifecycle

import app.ads.AdLoader
import best.ldyt.ad_admob.AdName

/** The ad event reporters: a click, an impression and a load, each to the app's event reporter. */
object z0_2 {
    @JvmStatic
    fun k(adName: AdName) = AdLoader.eventReporter?.logAdEvent(2, adName)

    @JvmStatic
    fun l(adName: AdName) = AdLoader.eventReporter?.logAdEvent(1, adName)

    @JvmStatic
    fun n(adName: AdName) = AdLoader.eventReporter?.logAdEvent(0, adName)
}
