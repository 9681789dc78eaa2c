/*
 * Binds a native ad layout whose root is itself a Google Mobile Ads NativeAdView into one holder,
 * together with its text, icon, media, rating bar and five icon children. The inflate methods
 * create the tree and pass it to bind. bind resolves every child by ID under the root and throws a
 * NullPointerException naming the first missing one. The root is exposed twice, through getRoot
 * and through the adNativeView field, and both refer to the same object.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LgAdLayoutNativeViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAction;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  /**
   * The same object as rootView; bind takes it from the root by a cast rather than finding it by
   * ID.
   */
  @NonNull
  public final NativeAdView adNativeView;

  @NonNull
  public final LinearLayout adRateBar;

  @NonNull
  public final TextView adTitle;

  /**
   * Five separate ImageViews, each required; bind looks them up one at a time from ivIcon1 to
   * ivIcon5.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  private LgAdLayoutNativeViewBinding(@NonNull NativeAdView rootView, @NonNull TextView adAction,
      @NonNull TextView adContent, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull NativeAdView adNativeView, @NonNull LinearLayout adRateBar,
      @NonNull TextView adTitle, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5) {
    this.rootView = rootView;
    this.adAction = adAction;
    this.adContent = adContent;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adNativeView = adNativeView;
    this.adRateBar = adRateBar;
    this.adTitle = adTitle;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LgAdLayoutNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgAdLayoutNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; parent only shapes the root's layout parameters. The
    // addView call below must have a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.lg_ad_layout_native_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgAdLayoutNativeViewBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported.
    int id;
    // If adMedia is missing, id is IdRes.adMedia when the block is left, and adRateBar, adTitle
    // and the five icons are not looked up.
    missingId: {
      id = IdRes.adAction;
      TextView adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

      id = IdRes.adContent;
      TextView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = IdRes.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = IdRes.adMedia;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // No ID lookup happens here, so id still holds IdRes.adMedia. A root that is not a
      // NativeAdView fails with ClassCastException at this cast, not with the missing-view
      // exception.
      NativeAdView adNativeView = (NativeAdView) rootView;

      id = IdRes.adRateBar;
      LinearLayout adRateBar = ViewBindings.findChildViewById(rootView, id);
      if (adRateBar == null) {
        break missingId;
      }

      id = IdRes.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = IdRes.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = IdRes.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = IdRes.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = IdRes.ivIcon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = IdRes.ivIcon5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      // The cast is repeated for the constructor's rootView argument, so rootView and adNativeView
      // end up the same object.
      return new LgAdLayoutNativeViewBinding((NativeAdView) rootView, adAction, adContent, adIcon,
          adMedia, adNativeView, adRateBar, adTitle, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5);
    }
    // id holds the last ID assigned before the break, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
