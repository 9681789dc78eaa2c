/*
 * Binds the fragment_lg_remote layout, a ConstraintLayout root whose children include three nested
 * layouts bound through their own binding classes: digital buttons, watch-face buttons and a
 * toolbar. inflate builds the tree and passes it to bind, which looks up each child in a fixed
 * order. For a nested layout, bind first finds the container view by its id and then calls that
 * layout's bind on it, so the nested binding works only inside that container. The resulting
 * object holds both plain views and these nested bindings.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class FragmentLgRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCenter;

  /**
   * Typed as ViewPager2; this binding attaches no adapter to it, so its pages depend on the
   * caller.
   */
  @NonNull
  public final ViewPager2 clFunc;

  @NonNull
  public final ConstraintLayout clOption;

  @NonNull
  public final FrameLayout flDigital;

  @NonNull
  public final FrameLayout flOrientations;

  @NonNull
  public final FrameLayout flTouch;

  /**
   * Kept as a plain View, so any narrower cast is left to the caller.
   */
  @NonNull
  public final View indicator;

  /**
   * A nested binding rather than a View; its root is the container found under
   * IdRes.layoutDigital.
   */
  @NonNull
  public final LayoutLgDigitalButtonsBinding layoutDigital;

  @NonNull
  public final LayoutLgWatchFaceButtonsBinding layoutWatch;

  @NonNull
  public final LinearLayout llFuncToggle;

  @NonNull
  public final LgAppToolbarLayoutBinding toolbarLayout;

  private FragmentLgRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCenter, @NonNull ViewPager2 clFunc,
      @NonNull ConstraintLayout clOption, @NonNull FrameLayout flDigital,
      @NonNull FrameLayout flOrientations, @NonNull FrameLayout flTouch, @NonNull View indicator,
      @NonNull LayoutLgDigitalButtonsBinding layoutDigital,
      @NonNull LayoutLgWatchFaceButtonsBinding layoutWatch, @NonNull LinearLayout llFuncToggle,
      @NonNull LgAppToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.clCenter = clCenter;
    this.clFunc = clFunc;
    this.clOption = clOption;
    this.flDigital = flDigital;
    this.flOrientations = flOrientations;
    this.flTouch = flTouch;
    this.indicator = indicator;
    this.layoutDigital = layoutDigital;
    this.layoutWatch = layoutWatch;
    this.llFuncToggle = llFuncToggle;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLgRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the root with
   * addView only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentLgRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_lg_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLgRemoteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is updated before every lookup, so the first view found missing, including a nested
    // container, is the one named in the exception.
    missingId: {
      id = IdRes.clCenter;
      ConstraintLayout clCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      id = IdRes.clFunc;
      ViewPager2 clFunc = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (clFunc == null) {
        break missingId;
      }

      id = IdRes.clOption;
      ConstraintLayout clOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOption == null) {
        break missingId;
      }

      id = IdRes.flDigital;
      FrameLayout flDigital = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDigital == null) {
        break missingId;
      }

      id = IdRes.flOrientations;
      FrameLayout flOrientations = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flOrientations == null) {
        break missingId;
      }

      id = IdRes.flTouch;
      FrameLayout flTouch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTouch == null) {
        break missingId;
      }

      id = IdRes.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = IdRes.layoutDigital;
      // The included layout is first fetched as a plain View; this null check only proves the
      // container exists, and the nested bind then takes over checking the views inside it.
      View layoutDigital = ViewBindings.findChildViewById(rootView, id);
      if (layoutDigital == null) {
        break missingId;
      }
      // Because this call runs in sequence, anything it throws surfaces before layoutWatch,
      // llFuncToggle or toolbarLayout are checked.
      LayoutLgDigitalButtonsBinding binding_layoutDigital = LayoutLgDigitalButtonsBinding.bind(layoutDigital);

      id = IdRes.layoutWatch;
      View layoutWatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatch == null) {
        break missingId;
      }
      LayoutLgWatchFaceButtonsBinding binding_layoutWatch = LayoutLgWatchFaceButtonsBinding.bind(layoutWatch);

      id = IdRes.llFuncToggle;
      LinearLayout llFuncToggle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFuncToggle == null) {
        break missingId;
      }

      id = IdRes.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Same two-step pattern as layoutDigital: find the container by id, then let the toolbar's
      // own binding resolve its children.
      LgAppToolbarLayoutBinding binding_toolbarLayout = LgAppToolbarLayoutBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout or the cast throws; the nested bindings, not the raw
      // container views, are what get stored.
      return new FragmentLgRemoteBinding((ConstraintLayout) rootView, clCenter, clFunc, clOption,
          flDigital, flOrientations, flTouch, indicator, binding_layoutDigital, binding_layoutWatch,
          llFuncToggle, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
