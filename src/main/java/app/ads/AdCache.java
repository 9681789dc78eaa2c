/*
 * Holds the most recently loaded native ad and interstitial ad in static fields, and keeps a
 * timing record for each AdMob unit id. cacheNative and cacheInterstitial replace the held ad and
 * put a fresh record stamped with the current time. markAdShown later sets that record's show time
 * and releases the interstitial. Every caller shares this one state.
 */
package app.ads;

import best.ldyt.ad_admob.AdName;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.LinkedHashMap;

public final class AdCache {
    public static final AdCache INSTANCE = new AdCache();
    /**
     * Keyed by AdMob unit id. Caching again under the same id replaces the old AdCacheInfo, so
     * showTime goes back to 0.
     */
    public static final LinkedHashMap cache;
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static long nativeLoadTime;
    public static long nativeShowTime;
    public static long interstitialLoadTime;
    public static long interstitialShowTime;

    static {
        cache = new LinkedHashMap();
    }

    public static void cacheNative(AdName adName, NativeAd nativeAd2) {
        nativeAd = nativeAd2;
        cache.put(adName.getAdmobId(), new AdCacheInfo(System.currentTimeMillis()));
    }

    public static void cacheInterstitial(InterstitialAd interstitialAd2, AdName adName) {
        interstitialAd = interstitialAd2;
        cache.put(adName.getAdmobId(), new AdCacheInfo(System.currentTimeMillis()));
    }

    // Records the show time; an interstitial can only be shown once, so it is dropped
    public static void markAdShown(AdName adName) {
        AdCacheInfo info = (AdCacheInfo) cache.get(adName.getAdmobId());
        if (info != null) {
            info.showTime = System.currentTimeMillis();
        }
        if (adName.isInterstitialType()) {
            interstitialAd = null;
        }
    }
}
