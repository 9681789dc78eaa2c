/*
 * Acts as a callback that takes the name of the page just left and that page's result Bundle, then
 * decides which interstitial ad, if any, the activity should load and show. An empty page name or
 * the activity's own screen name does nothing.
 */
package app.ads.route

import android.os.Build
import android.os.Bundle
import best.ldyt.ad_admob.AdName
import ldyt.tvremote.lg.control.ui.base.BaseActivity

class AdRouteLambda(private val ctx: BaseActivity<*>): (String, Bundle) -> Unit {
    override fun invoke(lastPage: String, info: Bundle) {
        if (lastPage.isEmpty()) {
            return
        }

        when (lastPage) {
            ctx.screenName() -> {
                return
            }
            "DEVICE" -> {
                // Any other "data" value, including a missing one read as empty, shows no ad.
                when(info.getString("data", "")) {
                    "close" -> {
                        ctx.loadAndShowInterstitialAd(AdName.INTERSTITIAL_SEARCH_DEVICE_BACK)
                    }
                    "connect" -> {
                        ctx.loadAndShowInterstitialAd(AdName.INTERSTITIAL_CONNECT_SUCCESS)
                    }
                }
            }

            "SUBSCRIBE" -> {
                val res = when(info.getString("data", "")) {
                    "close" -> {
                        try {
                            // Below API 33 the untyped lookup and cast are used, and a missing or
                            // wrong entry throws there and ends up as null.
                            if (Build.VERSION.SDK_INT >= 33) {
                                info.getSerializable("ad", AdName::class.java);
                            } else {
                                info.getSerializable("ad") as AdName
                            }
                        } catch (e: Exception) {
                            e.printStackTrace();

                            null
                        }
                    }
                    else -> {
                        null
                    }
                };

                if (res != null) {
                    ctx.loadAndShowInterstitialAd(res, true);
                }
            }
        }
    }
}
