package ldyt.tvremote.lg.control.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DrawableRes;
import app.core.IdRes;
import app.core.LayoutIds;

import b5.k_2;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.b_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.o_2;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import d5.s_2;

import q5.a_2;
import q5.f_2;

import t5.d_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Native ad card. Fields are null until onFinishInflate binds them, so setRating and setNativeAd
 * must not run before that.
 */
public final class LGNativeView extends FrameLayout {

    public NativeAdView adNativeView;
    public ImageView adIcon;
    public ImageView ivIcon1;
    public ImageView ivIcon2;
    public ImageView ivIcon3;
    public ImageView ivIcon4;
    public ImageView ivIcon5;
    public TextView adTitle;
    public MediaView adMedia;
    public LinearLayout adRateBar;
    public TextView adAction;
    public TextView adContent;

    public boolean loadNativeAd;
    private final float BORDER_WIDTH = 6f;

    public LGNativeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH, getResources().getDisplayMetrics());
        inflate(context, LayoutIds.lg_ad_layout_native_view, this);
    }

    public final void setLoadNativeAd(boolean loadNativeAd) {
        this.loadNativeAd = loadNativeAd;
    }

    /**
     * Star i (1-based) is full when rating - i > 0.5, half when 0 <= rating - i <= 0.5, and empty
     * otherwise. For example, 4.6 gives four full stars (3.6, 2.6, 1.6, 0.6) and one empty star
     * (-0.4). A rating of 0 gives all empty.
     */
    public final void setRating(double rating) {
        // Array order decides which star gets which threshold, so ivIcon1 is compared against
        // rating - 1.
        ImageView[] ratingView = new ImageView[]{ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5};
        int i = 0;
        for (Object item : v_2.g(ratingView)) {
            i++;
            ((ImageView) item).setImageResource((rating - ((double) i)) > 0.5d ? DrawableRes.lg_start_full : (rating - ((double) i)) >= 0.0d ? DrawableRes.lg_start_half : DrawableRes.lg_start_empty);
        }
    }

    public final void setNativeAd(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        nativeAd.getStore();
        nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Number starRating = nativeAd.getStarRating();
        adMedia.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

        MediaContent mediaContent = nativeAd.getMediaContent();
        // With no media content, adMedia keeps whatever it was last given.
        if (mediaContent != null) {
            adMedia.setMediaContent(mediaContent);
        }
        // Without a rating the whole bar is hidden, though the stars below are still reset.
        if (starRating != null) {
            adRateBar.setVisibility(VISIBLE);
        } else {
            adRateBar.setVisibility(GONE);
        }

        // The catch keeps a failing rating conversion from stopping the text, icon and ad binding
        // that follow.
        try {
            if (starRating == null) starRating = 0f;
            setRating((double) starRating);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(headline);
        adAction.setText(cta);
        adContent.setText(body);
        adIcon.setBackgroundColor(Color.TRANSPARENT);

        NativeAd.Image icon = nativeAd.getIcon();
        // With no icon, adIcon is not cleared and keeps its previous image.
        if (icon != null) {
            if (icon.getUri() != null) {
                o_2 requestManager = b_2.d(adIcon);
                Uri iconUri = icon.getUri();
                requestManager.getClass();
                m_2 requestBuilder = new m_2(requestManager.a, requestManager, Drawable.class, requestManager.b);
                m_2 requestBuilder2 = requestBuilder.y(iconUri);
                // Only android.resource URIs get the extra theme, night-mode and version keying.
                // Other URIs use the request as built.
                if (iconUri != null && "android.resource".equals(iconUri.getScheme())) {
                    // Resource images are keyed by theme, night mode and app version
                    Context applicationContext = requestBuilder.A;
                    a_2 themedRequest = (m_2) requestBuilder2.o(applicationContext.getTheme());
                    String packageName = applicationContext.getPackageName();
                    ConcurrentHashMap versionKeys = t5.b_2.a;
                    k_2 versionKey = (k_2) versionKeys.get(packageName);
                    // One version key is cached per package. putIfAbsent makes concurrent first
                    // callers all use the same stored key.
                    if (versionKey == null) {
                        PackageInfo packageInfo;
                        try {
                            packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e("AppVersionSignature", "Cannot resolve info for" + applicationContext.getPackageName(), e);
                            packageInfo = null;
                        }
                        // A random UUID is used when the package can't be resolved. It stays fixed
                        // while it is in the map, but differs between processes.
                        String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                                : UUID.randomUUID().toString();
                        versionKey = new d_2(version);
                        k_2 existingKey = (k_2) versionKeys.putIfAbsent(packageName, versionKey);
                        if (existingKey != null) {
                            versionKey = existingKey;
                        }
                    }
                    // 0x30 is the uiMode night mask, so light and dark resources get separate
                    // keys.
                    int nightMode = applicationContext.getResources().getConfiguration().uiMode & 0x30;
                    requestBuilder2 = (m_2) themedRequest.m(new t5.a_2(nightMode, versionKey));
                }
                requestBuilder2.w(adIcon);

            } else {
                o_2 requestManager = b_2.d(adIcon);
                Drawable iconDrawable = icon.getDrawable();
                requestManager.getClass();
                new m_2(requestManager.a, requestManager, Drawable.class, requestManager.b).y(iconDrawable).a((f_2) new f_2().d(s_2.NONE)).w(adIcon);

            }
        }

        // This runs after every asset view has been filled.
        adNativeView.setNativeAd(nativeAd);
        // Marks that an ad has been bound to this view.
        loadNativeAd = true;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        NativeAdView nativeAdView = findViewById(IdRes.adNativeView);
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "findViewById(...)");
        this.adNativeView = nativeAdView;

        ImageView iconView = findViewById(IdRes.adIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.adIcon = iconView;

        TextView titleView = findViewById(IdRes.adTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.adTitle = titleView;

        MediaView mediaView = findViewById(IdRes.adMedia);
        Intrinsics.checkNotNullExpressionValue(mediaView, "findViewById(...)");
        this.adMedia = mediaView;

        LinearLayout rateBarView = findViewById(IdRes.adRateBar);
        Intrinsics.checkNotNullExpressionValue(rateBarView, "findViewById(...)");
        this.adRateBar = rateBarView;

        ImageView firstStarView = findViewById(IdRes.ivIcon1);
        Intrinsics.checkNotNullExpressionValue(firstStarView, "findViewById(...)");
        this.ivIcon1 = firstStarView;

        ImageView secondStarView = findViewById(IdRes.ivIcon2);
        Intrinsics.checkNotNullExpressionValue(secondStarView, "findViewById(...)");
        this.ivIcon2 = secondStarView;

        ImageView thirdStarView = findViewById(IdRes.ivIcon3);
        Intrinsics.checkNotNullExpressionValue(thirdStarView, "findViewById(...)");
        this.ivIcon3 = thirdStarView;

        ImageView fourthStarView = findViewById(IdRes.ivIcon4);
        Intrinsics.checkNotNullExpressionValue(fourthStarView, "findViewById(...)");
        this.ivIcon4 = fourthStarView;

        ImageView fifthStarView = findViewById(IdRes.ivIcon5);
        Intrinsics.checkNotNullExpressionValue(fifthStarView, "findViewById(...)");
        this.ivIcon5 = fifthStarView;

        TextView actionView = findViewById(IdRes.adAction);
        Intrinsics.checkNotNullExpressionValue(actionView, "findViewById(...)");
        this.adAction = actionView;

        TextView contentView = findViewById(IdRes.adContent);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        this.adContent = contentView;

        //Assign views to adNativeView
        adNativeView.setMediaView(adMedia);
        adNativeView.setBodyView(adContent);
        adNativeView.setHeadlineView(adTitle);
        adNativeView.setCallToActionView(adAction);
        adNativeView.setIconView(adIcon);
    }
}
