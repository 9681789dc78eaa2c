/*
 * Gives typed access to the fifteen child views of the Subscrube screen's layout under a
 * ConstraintLayout root. These are two ConstraintLayout containers, several TextViews, two
 * ImageViews, two Lottie views and one plain View. bind searches the ids in a fixed order and
 * stops at the first one missing, throwing a NullPointerException with that id's resource name;
 * only a complete set reaches the private constructor. Both inflate methods create the layout and
 * then call bind.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class ActivityLgSubscrubeMainBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn1 and btn2 are typed as ConstraintLayout, so the layout must declare containers of that
   * class under these ids for the casts in bind to hold.
   */
  @NonNull
  public final ConstraintLayout btn1;

  @NonNull
  public final ConstraintLayout btn2;

  @NonNull
  public final TextView btnInfo2;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * Kept as a plain View because bind applies no cast to it; any view type under this id is
   * accepted.
   */
  @NonNull
  public final View linear;

  /**
   * Both loading views are required; a layout lacking either one makes bind throw.
   */
  @NonNull
  public final LottieAnimationView loading1;

  @NonNull
  public final LottieAnimationView loading2;

  @NonNull
  public final TextView subPrice1;

  @NonNull
  public final TextView subPrice2;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvTermOfUse;

  private ActivityLgSubscrubeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btn1, @NonNull ConstraintLayout btn2, @NonNull TextView btnInfo2,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull View linear,
      @NonNull LottieAnimationView loading1, @NonNull LottieAnimationView loading2,
      @NonNull TextView subPrice1, @NonNull TextView subPrice2, @NonNull TextView subTitle1,
      @NonNull TextView subTitle2, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRestore,
      @NonNull TextView tvTermOfUse) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnInfo2 = btnInfo2;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.linear = linear;
    this.loading1 = loading1;
    this.loading2 = loading2;
    this.subPrice1 = subPrice1;
    this.subPrice2 = subPrice2;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestore = tvRestore;
    this.tvTermOfUse = tvTermOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLgSubscrubeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLgSubscrubeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the layout's own root comes back; attaching is done only by the
    // addView below.
    View root = inflater.inflate(LayoutIds.activity_lg_subscrube_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLgSubscrubeMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. The search order decides
    // which id is reported when several are missing; e.g. with btn2 and tvRestore both absent,
    // only btn2 is named.
    missingId: {
      id = IdRes.btn1;
      ConstraintLayout btn1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = IdRes.btn2;
      ConstraintLayout btn2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = IdRes.btnInfo2;
      TextView btnInfo2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnInfo2 == null) {
        break missingId;
      }

      id = IdRes.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = IdRes.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.linear;
      // No cast here, so absence is the only way this step can fail.
      View linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = IdRes.loading1;
      LottieAnimationView loading1 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loading1 == null) {
        break missingId;
      }

      id = IdRes.loading2;
      LottieAnimationView loading2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loading2 == null) {
        break missingId;
      }

      id = IdRes.subPrice1;
      TextView subPrice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subPrice1 == null) {
        break missingId;
      }

      id = IdRes.subPrice2;
      TextView subPrice2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subPrice2 == null) {
        break missingId;
      }

      id = IdRes.subTitle1;
      TextView subTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = IdRes.subTitle2;
      TextView subTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      id = IdRes.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = IdRes.tvRestore;
      TextView tvRestore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = IdRes.tvTermOfUse;
      TextView tvTermOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfUse == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null; because the root cast comes last,
      // a wrong root type is detected only after the children.
      return new ActivityLgSubscrubeMainBinding((ConstraintLayout) rootView, btn1, btn2, btnInfo2,
          ivBg, ivClose, linear, loading1, loading2, subPrice1, subPrice2, subTitle1, subTitle2,
          tvPrivacyPolicy, tvRestore, tvTermOfUse);
    }
    // The local String may share the label's name because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
