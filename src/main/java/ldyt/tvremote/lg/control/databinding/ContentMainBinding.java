/*
 * Binds the main content layout: a ConstraintLayout root holding an included bottom navigation
 * section and a FragmentContainerView. bind finds bottomNav first and wraps it in its own binding,
 * then finds the fragment container, and throws a NullPointerException naming the first id not
 * found. AppBarMainBinding reaches this class through its contentMain field.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLgBottomNavigationViewBinding bottomNav;

  /**
   * Container view found under the nav_host_fragment_content_main id; the field holds the view
   * only, not any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentContentMain;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLgBottomNavigationViewBinding bottomNav,
      @NonNull FragmentContainerView navHostFragmentContentMain) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.navHostFragmentContentMain = navHostFragmentContentMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // The nested binding is built before the fragment container is checked, so an exception from
      // it stops bind before nav_host_fragment_content_main is looked up.
      LayoutLgBottomNavigationViewBinding binding_bottomNav = LayoutLgBottomNavigationViewBinding.bind(bottomNav);

      id = IdRes.nav_host_fragment_content_main;
      // The cast requires a FragmentContainerView under this id; another view type throws a
      // ClassCastException.
      FragmentContainerView navHostFragmentContentMain = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContentMain == null) {
        break missingId;
      }

      return new ContentMainBinding((ConstraintLayout) rootView, binding_bottomNav,
          navHostFragmentContentMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
