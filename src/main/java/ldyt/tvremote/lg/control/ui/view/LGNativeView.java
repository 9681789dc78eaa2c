/*
 * Binds a Google Mobile Ads NativeAd into an inflated ad layout. The constructor inflates the
 * layout's children into this view. onFinishInflate then looks them up by id into the public
 * fields and registers the headline, body, media, call-to-action and icon views with the
 * NativeAdView. setNativeAd fills those views and hands the ad to the NativeAdView. It reads the
 * fields without null checks, so it must only be called after onFinishInflate has run. setRating
 * draws the rating as five star images, each full, half or empty.
 */
package ldyt.tvremote.lg.control.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DrawableRes;
import app.core.IdRes;
import app.core.LayoutIds;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;


public final class LGNativeView extends FrameLayout {

    /**
     * All view fields stay null until onFinishInflate assigns them from the inflated layout.
     */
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

    /**
     * Becomes true at the end of setNativeAd or through the setter; nothing in this class reads
     * it.
     */
    public boolean nativeAdLoaded;
    private final float BORDER_WIDTH = 6f;

    public LGNativeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH, getResources().getDisplayMetrics());
        // Passing this as root attaches the inflated children to this view, which is what lets
        // onFinishInflate find them by id.
        inflate(context, LayoutIds.lg_ad_layout_native_view, this);
    }

    public final void setNativeAdLoaded(boolean nativeAdLoaded) {
        this.nativeAdLoaded = nativeAdLoaded;
    }

    /**
     * Star i (0-based) is full when rating - i > 0.5, half when 0 < rating - i <= 0.5, and empty
     * otherwise. For example, 4.6 gives five full stars, 4.4 four full and one half star. A rating
     * of 0 gives all empty.
     */
    public final void setRating(double rating) {
        // Array order decides which star gets which threshold, so ivIcon1 is compared against
        // rating itself.
        ImageView[] ratingView = new ImageView[]{ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5};
        // i is both the star index and the amount subtracted from rating, so with rating 2.3 the
        // third star (i = 2) sees 0.3 and becomes half, and the fourth sees -0.7 and stays empty.
        int i = 0;
        for (Object item : ratingView) {
            ((ImageView) item).setImageResource((rating - ((double) i)) > 0.5d ? DrawableRes.lg_start_full : (rating - ((double) i)) > 0.0d ? DrawableRes.lg_start_half : DrawableRes.lg_start_empty);
            i++;
        }
    }

    /**
     * Fills the text, media, rating and icon views from the ad, then registers the ad with the
     * NativeAdView and marks the view as loaded.
     */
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
        // Without media content the MediaView is left as it was, keeping whatever content it
        // already had.
        if (mediaContent != null) {
            adMedia.setMediaContent(mediaContent);
        }
        // The rate bar is hidden when the ad has no rating, yet the stars are still updated below.
        if (starRating != null) {
            adRateBar.setVisibility(VISIBLE);
        } else {
            adRateBar.setVisibility(GONE);
        }

        try {
            // A null rating becomes 0, which makes setRating set all five stars empty. Any
            // exception from the star update is printed and does not stop the rest of the binding.
            if (starRating == null) starRating = 0f;
            setRating(starRating.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(headline);
        adAction.setText(cta);
        adContent.setText(body);
        adIcon.setBackgroundColor(Color.TRANSPARENT);

        NativeAd.Image icon = nativeAd.getIcon();
        // With no icon, adIcon keeps its previous image. Glide loads the Uri when there is one,
        // otherwise the ad's drawable with disk caching turned off.
        if (icon != null) {
            if (icon.getUri() != null) {
                Glide.with(adIcon).load(icon.getUri()).into(adIcon);
            } else {
                Glide.with(adIcon).load(icon.getDrawable()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(adIcon);
            }
        }

        // Called last, after the asset views were filled here and registered in onFinishInflate.
        adNativeView.setNativeAd(nativeAd);
        nativeAdLoaded = true;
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
        // Only five views are registered with the NativeAdView here: media, body, headline,
        // call-to-action and icon. The rate bar and stars are not among them.
        adNativeView.setBodyView(adContent);
        adNativeView.setHeadlineView(adTitle);
        adNativeView.setCallToActionView(adAction);
        adNativeView.setIconView(adIcon);
    }
}
