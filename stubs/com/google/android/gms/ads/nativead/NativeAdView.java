// Stand-in for Google Mobile Ads: the native ad container; binding an ad counts an impression, a tap on its call to action a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {}

    public void setBodyView(View view) {}

    public void setHeadlineView(View view) {}

    public void setIconView(View view) {}

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd.listener == null) return;
        if (callToActionView != null) callToActionView.setOnClickListener(v -> nativeAd.listener.onAdClicked());
        nativeAd.listener.onAdImpression();
    }
}
