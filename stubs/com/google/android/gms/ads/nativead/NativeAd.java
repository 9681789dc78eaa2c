// Stand-in for Google Mobile Ads: a loaded native ad with plain assets (headline, body, call to action, rating, a solid icon).
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public final class NativeAd {
    final AdListener listener;
    private final MediaContent mediaContent = new MediaContent() {};
    private final Image icon = new Image();

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Every asset here is a fixed value, where a real ad returns what was served, and the icon is
     * a solid-colour drawable with no URI.
     */
    public String getStore() { return null; }

    public String getAdvertiser() { return "Test advertiser"; }

    public String getHeadline() { return "Test Ad"; }

    public String getBody() { return "A plain stand-in ad."; }

    public String getCallToAction() { return "Open"; }

    public Double getStarRating() { return 4.5; }

    public MediaContent getMediaContent() { return mediaContent; }

    public Image getIcon() { return icon; }

    public static final class Image {
        private final Drawable drawable = new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4));

        public Uri getUri() { return null; }

        public Drawable getDrawable() { return drawable; }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
