package androidx.lifecycle

import app.ads.AdLoader
import best.ldyt.ad_admob.AdName

/** The ad event reporters: a click, an impression and a load, each to the app's event reporter. */
object AdEventLogger {
    @JvmStatic
    fun logClick(adName: AdName) = AdLoader.eventReporter?.logAdEvent(2, adName)

    @JvmStatic
    fun logImpression(adName: AdName) = AdLoader.eventReporter?.logAdEvent(1, adName)

    @JvmStatic
    fun logLoad(adName: AdName) = AdLoader.eventReporter?.logAdEvent(0, adName)
}
