// Stand-in for Google Mobile Ads: the native ad loader; a filled request hands a plain NativeAd to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Unlike Google Mobile Ads, which fetches ads over the network, this loader ignores the request
 * and fills every load unless MobileAds.noFill is set.
 */
public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        Builder b = builder;
        MobileAds.adRequests.add(b.adUnitId);
        boolean filled = !MobileAds.noFill;
        MobileAds.post(() -> {
            if (filled) {
                if (b.onLoaded != null) b.onLoaded.onNativeAdLoaded(new NativeAd(b.adListener));
            } else if (b.adListener != null) {
                b.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static final class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener onLoaded;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
