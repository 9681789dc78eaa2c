/*
 * Binds the fragment_lg_app_list layout: a ConstraintLayout root containing a top bar, a search
 * row with a NoCursorEditText, menu and refresh FrameLayouts, a RecyclerView of apps and an
 * empty-state LinearLayout. inflate creates the view tree and passes it to bind, which finds the
 * seven children once and stores them in final public fields. A missing child stops binding with a
 * NullPointerException that names the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import ldyt.tvremote.lg.control.ui.view.NoCursorEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentLgAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appList;

  /**
   * Typed as NoCursorEditText, so the cast in bind throws if the layout puts a different view type
   * under this id.
   */
  @NonNull
  public final NoCursorEditText appSearchEdit;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final FrameLayout flRefresh;

  /**
   * This class never changes its visibility; showing or hiding it is up to whoever holds the
   * binding.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentLgAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appList, @NonNull NoCursorEditText appSearchEdit,
      @NonNull FrameLayout flMenu, @NonNull FrameLayout flRefresh, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout searchLayout, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appList = appList;
    this.appSearchEdit = appSearchEdit;
    this.flMenu = flMenu;
    this.flRefresh = flRefresh;
    this.llEmpty = llEmpty;
    this.searchLayout = searchLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLgAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs layout parameters during inflation; the root is attached by addView only
   * when attachToParent is true, and a null parent in that case throws.
   */
  @NonNull
  public static FragmentLgAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_lg_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLgAppListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run appList, appSearchEdit, flMenu, flRefresh, llEmpty, searchLayout, topBar, and id
    // always holds the last id tried, which is the one reported if the block is left early.
    missingId: {
      id = IdRes.appList;
      RecyclerView appList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = IdRes.appSearchEdit;
      // findChildViewById returns a plain View, so on a type mismatch this narrowing cast throws
      // ClassCastException instead of returning null; only a missing view leads to the break.
      NoCursorEditText appSearchEdit = (NoCursorEditText) ViewBindings.findChildViewById(rootView, id);
      if (appSearchEdit == null) {
        break missingId;
      }

      id = IdRes.flMenu;
      FrameLayout flMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }

      id = IdRes.flRefresh;
      FrameLayout flRefresh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRefresh == null) {
        break missingId;
      }

      id = IdRes.llEmpty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = IdRes.searchLayout;
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = IdRes.topBar;
      ConstraintLayout topBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentLgAppListBinding((ConstraintLayout) rootView, appList, appSearchEdit,
          flMenu, flRefresh, llEmpty, searchLayout, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
