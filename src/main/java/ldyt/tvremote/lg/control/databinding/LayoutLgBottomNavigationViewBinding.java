/*
 * Resolves the six required child views of a ConstraintLayout once, so callers use fields instead
 * of repeated lookups: two ConstraintLayouts, two ImageViews and two TextViews. inflate creates
 * the view tree and hands its root to bind. bind looks each id up in a fixed order and calls the
 * private constructor only after all six lookups succeed, so every field of a built instance is
 * non-null. A missing view ends the lookups at once with a NullPointerException that names the
 * missing resource.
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

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgBottomNavigationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTab1;

  @NonNull
  public final ConstraintLayout clTab2;

  @NonNull
  public final ImageView tabIcon1;

  @NonNull
  public final ImageView tabIcon2;

  @NonNull
  public final TextView tabText1;

  @NonNull
  public final TextView tabText2;

  @NonNull
  public static LayoutLgBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout parameters cannot be resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent, and bind depends on that;
    // attaching is done separately, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_lg_bottom_navigation_view, parent, false);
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

  private LayoutLgBottomNavigationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTab1, @NonNull ConstraintLayout clTab2,
      @NonNull ImageView tabIcon1, @NonNull ImageView tabIcon2, @NonNull TextView tabText1,
      @NonNull TextView tabText2) {
    this.rootView = rootView;
    this.clTab1 = clTab1;
    this.clTab2 = clTab2;
    this.tabIcon1 = tabIcon1;
    this.tabIcon2 = tabIcon2;
    this.tabText1 = tabText1;
    this.tabText2 = tabText2;
  }

  @NonNull
  public static LayoutLgBottomNavigationViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
    missingId: {
      id = IdRes.clTab1;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match.
      ConstraintLayout clTab1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTab1 == null) {
        break missingId;
      }

      id = IdRes.clTab2;
      ConstraintLayout clTab2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTab2 == null) {
        break missingId;
      }

      id = IdRes.tabIcon1;
      ImageView tabIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabIcon1 == null) {
        break missingId;
      }

      id = IdRes.tabIcon2;
      ImageView tabIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabIcon2 == null) {
        break missingId;
      }

      id = IdRes.tabText1;
      TextView tabText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabText1 == null) {
        break missingId;
      }

      id = IdRes.tabText2;
      TextView tabText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabText2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutLgBottomNavigationViewBinding((ConstraintLayout) rootView, clTab1, clTab2,
          tabIcon1, tabIcon2, tabText1, tabText2);
    }
    // Example: if clTab1 and clTab2 are found but tabIcon1 is not, the break leaves id at
    // IdRes.tabIcon1, the last three lookups never run, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
