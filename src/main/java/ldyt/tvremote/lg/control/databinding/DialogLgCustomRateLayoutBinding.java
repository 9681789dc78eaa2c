/*
 * Holds typed references to the views of the dialog_lg_custom_rate_layout layout: a FrameLayout
 * root holding a close button, a title icon and text, five icon views and two rate-bar containers.
 * Callers either call inflate, which inflates the layout and then hands it to bind, or call bind
 * on a view tree they already have. bind looks up every child once, in a fixed order, so the
 * fields need no later lookups and are all set when construction finishes. A missing child stops
 * binding with an exception that names its resource id.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * exactly once.
 */
public final class DialogLgCustomRateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRateBar;

  @NonNull
  public final ImageView ivClose;

  /**
   * The five icons ivIcon1 to ivIcon5 are separate fields, not an array, so code that walks them
   * in order has to name each one.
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

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final LinearLayout llRateBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores its arguments and checks nothing, because bind has already verified that each view
   * exists before calling it.
   */
  private DialogLgCustomRateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRateBar, @NonNull ImageView ivClose, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4,
      @NonNull ImageView ivIcon5, @NonNull ImageView ivTitleIcon, @NonNull LinearLayout llRateBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRateBar = clRateBar;
    this.ivClose = ivClose;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivTitleIcon = ivTitleIcon;
    this.llRateBar = llRateBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLgCustomRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters, and attaching is then done by hand with addView; if attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogLgCustomRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_lg_custom_rate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLgCustomRateLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null the break
    // leaves id naming exactly that view; for example, if ivIcon3 is absent, clRateBar, ivClose,
    // ivIcon1 and ivIcon2 are found, id is IdRes.ivIcon3, and only that resource is reported.
    missingId: {
      id = IdRes.clRateBar;
      ConstraintLayout clRateBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRateBar == null) {
        break missingId;
      }

      id = IdRes.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.ivIcon1;
      ImageView ivIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = IdRes.ivIcon2;
      ImageView ivIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = IdRes.ivIcon3;
      ImageView ivIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = IdRes.ivIcon4;
      ImageView ivIcon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = IdRes.ivIcon5;
      ImageView ivIcon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = IdRes.ivTitleIcon;
      ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = IdRes.llRateBar;
      LinearLayout llRateBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRateBar == null) {
        break missingId;
      }

      id = IdRes.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new DialogLgCustomRateLayoutBinding((FrameLayout) rootView, clRateBar, ivClose,
          ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivTitleIcon, llRateBar, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
