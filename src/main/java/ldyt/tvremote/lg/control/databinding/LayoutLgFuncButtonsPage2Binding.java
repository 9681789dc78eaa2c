/*
 * Binds a ConstraintLayout and its ten required children, six FrameLayouts and four ImageViews,
 * resolved once so that callers reach each through a final field. inflate produces the view tree
 * and passes its root to bind. bind looks the ids up in a fixed order and constructs the binding
 * only after all ten are found. A missing view ends the lookups with a NullPointerException that
 * names the missing resource, so no partly filled binding is ever returned.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgFuncButtonsPage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flButtonGuid;

  @NonNull
  public final FrameLayout flButtonInfo;

  @NonNull
  public final FrameLayout flButtonInput;

  @NonNull
  public final FrameLayout flButtonKeyboard;

  @NonNull
  public final FrameLayout flButtonSearch;

  @NonNull
  public final FrameLayout flButtonSetting;

  @NonNull
  public final ImageView ivSourceA;

  @NonNull
  public final ImageView ivSourceB;

  @NonNull
  public final ImageView ivSourceC;

  @NonNull
  public final ImageView ivSourceD;

  @NonNull
  public static LayoutLgFuncButtonsPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the layout root's own layout parameters are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgFuncButtonsPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's result as the layout root for bind instead of parent; the root is
    // added afterwards only when requested, and parent must be non-null in that case.
    View root = inflater.inflate(LayoutIds.layout_lg_func_buttons_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind calls it
   * only after all ten lookups have succeeded.
   */
  private LayoutLgFuncButtonsPage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flButtonGuid, @NonNull FrameLayout flButtonInfo,
      @NonNull FrameLayout flButtonInput, @NonNull FrameLayout flButtonKeyboard,
      @NonNull FrameLayout flButtonSearch, @NonNull FrameLayout flButtonSetting,
      @NonNull ImageView ivSourceA, @NonNull ImageView ivSourceB, @NonNull ImageView ivSourceC,
      @NonNull ImageView ivSourceD) {
    this.rootView = rootView;
    this.flButtonGuid = flButtonGuid;
    this.flButtonInfo = flButtonInfo;
    this.flButtonInput = flButtonInput;
    this.flButtonKeyboard = flButtonKeyboard;
    this.flButtonSearch = flButtonSearch;
    this.flButtonSetting = flButtonSetting;
    this.ivSourceA = ivSourceA;
    this.ivSourceB = ivSourceB;
    this.ivSourceC = ivSourceC;
    this.ivSourceD = ivSourceD;
  }

  @NonNull
  public static LayoutLgFuncButtonsPage2Binding bind(@NonNull View rootView) {
    // The current id is written before each lookup, so after a break, id holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = IdRes.flButtonGuid;
      // The search covers rootView's descendants, not rootView itself, and returns null on a miss.
      FrameLayout flButtonGuid = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonGuid == null) {
        break missingId;
      }

      id = IdRes.flButtonInfo;
      FrameLayout flButtonInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonInfo == null) {
        break missingId;
      }

      id = IdRes.flButtonInput;
      FrameLayout flButtonInput = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonInput == null) {
        break missingId;
      }

      id = IdRes.flButtonKeyboard;
      FrameLayout flButtonKeyboard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonKeyboard == null) {
        break missingId;
      }

      id = IdRes.flButtonSearch;
      FrameLayout flButtonSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonSearch == null) {
        break missingId;
      }

      id = IdRes.flButtonSetting;
      FrameLayout flButtonSetting = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonSetting == null) {
        break missingId;
      }

      // The four ImageView lookups run only after all six FrameLayouts have been found.
      id = IdRes.ivSourceA;
      ImageView ivSourceA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSourceA == null) {
        break missingId;
      }

      id = IdRes.ivSourceB;
      ImageView ivSourceB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSourceB == null) {
        break missingId;
      }

      id = IdRes.ivSourceC;
      ImageView ivSourceC = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSourceC == null) {
        break missingId;
      }

      // Example: if the first nine views resolve but IdRes.ivSourceD does not, the break leaves id
      // at IdRes.ivSourceD and the thrown message names that resource.
      id = IdRes.ivSourceD;
      ImageView ivSourceD = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSourceD == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutLgFuncButtonsPage2Binding((ConstraintLayout) rootView, flButtonGuid,
          flButtonInfo, flButtonInput, flButtonKeyboard, flButtonSearch, flButtonSetting, ivSourceA,
          ivSourceB, ivSourceC, ivSourceD);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
