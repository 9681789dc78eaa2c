/*
 * Binds a layout with a ConstraintLayout root holding a ConstraintLayout container, four
 * FrameLayouts and one ImageView into one holder. Either inflate method creates the tree and hands
 * it to bind, and bind can also take a view inflated elsewhere. Each child is looked up by ID
 * below the root. The first one not found stops the lookups with a NullPointerException carrying
 * its resource name, so every public view field of a returned instance is non-null.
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

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgWatchFaceButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOptionTouch;

  /**
   * The up, down, left and right controls are FrameLayouts despite their iv prefix; only
   * ivOptionOK is an ImageView.
   */
  @NonNull
  public final FrameLayout ivOptionDown;

  @NonNull
  public final FrameLayout ivOptionLeft;

  @NonNull
  public final ImageView ivOptionOK;

  @NonNull
  public final FrameLayout ivOptionRight;

  @NonNull
  public final FrameLayout ivOptionUp;

  private LayoutLgWatchFaceButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOptionTouch, @NonNull FrameLayout ivOptionDown,
      @NonNull FrameLayout ivOptionLeft, @NonNull ImageView ivOptionOK,
      @NonNull FrameLayout ivOptionRight, @NonNull FrameLayout ivOptionUp) {
    this.rootView = rootView;
    this.clOptionTouch = clOptionTouch;
    this.ivOptionDown = ivOptionDown;
    this.ivOptionLeft = ivOptionLeft;
    this.ivOptionOK = ivOptionOK;
    this.ivOptionRight = ivOptionRight;
    this.ivOptionUp = ivOptionUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLgWatchFaceButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgWatchFaceButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent just provides layout parameters, and
    // addView below does the attaching. That call needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.layout_lg_watch_face_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLgWatchFaceButtonsBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported.
    int id;
    // Lookups run in field order from clOptionTouch to ivOptionUp. If ivOptionLeft is absent, for
    // instance, id is IdRes.ivOptionLeft on exit, and ivOptionOK, ivOptionRight and ivOptionUp are
    // never searched for.
    missingId: {
      id = IdRes.clOptionTouch;
      ConstraintLayout clOptionTouch = ViewBindings.findChildViewById(rootView, id);
      if (clOptionTouch == null) {
        break missingId;
      }

      id = IdRes.ivOptionDown;
      FrameLayout ivOptionDown = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionDown == null) {
        break missingId;
      }

      id = IdRes.ivOptionLeft;
      FrameLayout ivOptionLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionLeft == null) {
        break missingId;
      }

      id = IdRes.ivOptionOK;
      ImageView ivOptionOK = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionOK == null) {
        break missingId;
      }

      id = IdRes.ivOptionRight;
      FrameLayout ivOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionRight == null) {
        break missingId;
      }

      id = IdRes.ivOptionUp;
      FrameLayout ivOptionUp = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionUp == null) {
        break missingId;
      }

      return new LayoutLgWatchFaceButtonsBinding((ConstraintLayout) rootView, clOptionTouch,
          ivOptionDown, ivOptionLeft, ivOptionOK, ivOptionRight, ivOptionUp);
    }
    // getResourceName needs the ID to exist in the app's resources; otherwise it throws
    // Resources.NotFoundException instead of producing the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
