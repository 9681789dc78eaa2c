/*
 * Binds a ConstraintLayout and twelve required FrameLayout children, resolved once so that callers
 * reach each one through a final field. inflate builds the view tree and passes its root to bind.
 * bind checks the twelve ids in a fixed order, and the private constructor runs only after all of
 * them are found. The first id with no matching view ends the lookups and raises a
 * NullPointerException carrying that id's resource name, so a caller never receives a partly
 * filled binding.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgDigitalButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each FrameLayout field below is set once by the constructor from the matching lookup in bind;
   * the field names drop the underscore used in the IdRes names, so flButton0 comes from
   * IdRes.flButton_0.
   */
  @NonNull
  public final FrameLayout flButton0;

  @NonNull
  public final FrameLayout flButton1;

  @NonNull
  public final FrameLayout flButton2;

  @NonNull
  public final FrameLayout flButton3;

  @NonNull
  public final FrameLayout flButton4;

  @NonNull
  public final FrameLayout flButton5;

  @NonNull
  public final FrameLayout flButton6;

  @NonNull
  public final FrameLayout flButton7;

  @NonNull
  public final FrameLayout flButton8;

  @NonNull
  public final FrameLayout flButton9;

  @NonNull
  public final FrameLayout flButtonList;

  @NonNull
  public final FrameLayout flButtonLive;

  @NonNull
  public static LayoutLgDigitalButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container is available to resolve the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgDigitalButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which bind needs; when
    // attachToParent is true the root is added afterwards, so parent must not be null then.
    View root = inflater.inflate(LayoutIds.layout_lg_digital_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, cast to ConstraintLayout.
    return rootView;
  }

  private LayoutLgDigitalButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flButton0, @NonNull FrameLayout flButton1, @NonNull FrameLayout flButton2,
      @NonNull FrameLayout flButton3, @NonNull FrameLayout flButton4, @NonNull FrameLayout flButton5,
      @NonNull FrameLayout flButton6, @NonNull FrameLayout flButton7, @NonNull FrameLayout flButton8,
      @NonNull FrameLayout flButton9, @NonNull FrameLayout flButtonList,
      @NonNull FrameLayout flButtonLive) {
    // The constructor is private, so bind is the only way to build an instance, and bind reaches
    // it only when every lookup succeeded.
    this.rootView = rootView;
    this.flButton0 = flButton0;
    this.flButton1 = flButton1;
    this.flButton2 = flButton2;
    this.flButton3 = flButton3;
    this.flButton4 = flButton4;
    this.flButton5 = flButton5;
    this.flButton6 = flButton6;
    this.flButton7 = flButton7;
    this.flButton8 = flButton8;
    this.flButton9 = flButton9;
    this.flButtonList = flButtonList;
    this.flButtonLive = flButtonLive;
  }

  @NonNull
  public static LayoutLgDigitalButtonsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if two views are absent only the
      // earlier one is reported.
      id = IdRes.flButton_0;
      FrameLayout flButton0 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton0 == null) {
        break missingId;
      }

      id = IdRes.flButton_1;
      FrameLayout flButton1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton1 == null) {
        break missingId;
      }

      id = IdRes.flButton_2;
      FrameLayout flButton2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton2 == null) {
        break missingId;
      }

      id = IdRes.flButton_3;
      FrameLayout flButton3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton3 == null) {
        break missingId;
      }

      id = IdRes.flButton_4;
      FrameLayout flButton4 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton4 == null) {
        break missingId;
      }

      id = IdRes.flButton_5;
      FrameLayout flButton5 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton5 == null) {
        break missingId;
      }

      id = IdRes.flButton_6;
      FrameLayout flButton6 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton6 == null) {
        break missingId;
      }

      id = IdRes.flButton_7;
      FrameLayout flButton7 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton7 == null) {
        break missingId;
      }

      id = IdRes.flButton_8;
      FrameLayout flButton8 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton8 == null) {
        break missingId;
      }

      id = IdRes.flButton_9;
      FrameLayout flButton9 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButton9 == null) {
        break missingId;
      }

      // Example: if the ten numbered lookups succeed and IdRes.flButton_list finds nothing, id
      // stays at IdRes.flButton_list, the flButton_live lookup is skipped, and the exception
      // reports the flButton_list resource name.
      id = IdRes.flButton_list;
      FrameLayout flButtonList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonList == null) {
        break missingId;
      }

      id = IdRes.flButton_live;
      FrameLayout flButtonLive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonLive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutLgDigitalButtonsBinding((ConstraintLayout) rootView, flButton0, flButton1,
          flButton2, flButton3, flButton4, flButton5, flButton6, flButton7, flButton8, flButton9,
          flButtonList, flButtonLive);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
