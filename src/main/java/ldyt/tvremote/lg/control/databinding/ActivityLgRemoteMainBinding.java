/*
 * Binds the remote's main drawer screen: the root itself serves as the drawer, and two included
 * sections, the app bar and the sidebar, are found by id and wrapped in their own bindings. bind
 * checks them in that order and throws a NullPointerException naming the first missing id. The
 * inflate methods create the layout and defer to bind.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class ActivityLgRemoteMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  /**
   * Same object as rootView: bind assigns the root cast to DrawerLayout rather than searching for
   * a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutLgMainSidebarBinding layoutSidebar;

  private ActivityLgRemoteMainBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarMainBinding appBarMain, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutLgMainSidebarBinding layoutSidebar) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.layoutSidebar = layoutSidebar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLgRemoteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLgRemoteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_lg_remote_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLgRemoteMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.app_bar_main;
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // No lookup is done for the drawer, so id is left at app_bar_main here; a root that is not a
      // DrawerLayout fails with a ClassCastException, not the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = IdRes.layoutSidebar;
      // The sidebar is looked up only after the app bar binding is built, so an exception from the
      // nested app bar bind surfaces before the sidebar is checked.
      View layoutSidebar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSidebar == null) {
        break missingId;
      }
      LayoutLgMainSidebarBinding binding_layoutSidebar = LayoutLgMainSidebarBinding.bind(layoutSidebar);

      return new ActivityLgRemoteMainBinding((DrawerLayout) rootView, binding_appBarMain,
          drawerLayout, binding_layoutSidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
