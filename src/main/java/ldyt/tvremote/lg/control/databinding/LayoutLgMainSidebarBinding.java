/*
 * Binds the sidebar layout's ConstraintLayout root and its seven required children, one ImageView
 * and six LinearLayouts, into a single holder. Both inflate methods end in bind, and bind can also
 * take a view inflated elsewhere. bind finds each child by ID below the root. It throws a
 * NullPointerException naming the first child it cannot find, or else passes all of them to the
 * private constructor, so a returned instance holds no null views.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgMainSidebarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the given view to ConstraintLayout before
   * it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout navContact;

  @NonNull
  public final LinearLayout navPrivacy;

  @NonNull
  public final LinearLayout navPro;

  @NonNull
  public final LinearLayout navRate;

  @NonNull
  public final LinearLayout navShare;

  @NonNull
  public final LinearLayout navTerm;

  private LayoutLgMainSidebarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout navContact, @NonNull LinearLayout navPrivacy,
      @NonNull LinearLayout navPro, @NonNull LinearLayout navRate, @NonNull LinearLayout navShare,
      @NonNull LinearLayout navTerm) {
    this.rootView = rootView;
    this.icon = icon;
    this.navContact = navContact;
    this.navPrivacy = navPrivacy;
    this.navPro = navPro;
    this.navRate = navRate;
    this.navShare = navShare;
    this.navTerm = navTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLgMainSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgMainSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies layout parameters for the
    // root. Attaching happens below so that bind gets the new root, not the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_lg_main_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLgMainSidebarBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported.
    int id;
    // A failed lookup leaves the block with id still set to the ID just tried. For example, if
    // icon, navContact and navPrivacy are found but navPro is not, id is IdRes.navPro and the last
    // three lookups never run.
    missingId: {
      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.navContact;
      LinearLayout navContact = ViewBindings.findChildViewById(rootView, id);
      if (navContact == null) {
        break missingId;
      }

      id = IdRes.navPrivacy;
      LinearLayout navPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacy == null) {
        break missingId;
      }

      id = IdRes.navPro;
      LinearLayout navPro = ViewBindings.findChildViewById(rootView, id);
      if (navPro == null) {
        break missingId;
      }

      id = IdRes.navRate;
      LinearLayout navRate = ViewBindings.findChildViewById(rootView, id);
      if (navRate == null) {
        break missingId;
      }

      id = IdRes.navShare;
      LinearLayout navShare = ViewBindings.findChildViewById(rootView, id);
      if (navShare == null) {
        break missingId;
      }

      id = IdRes.navTerm;
      LinearLayout navTerm = ViewBindings.findChildViewById(rootView, id);
      if (navTerm == null) {
        break missingId;
      }

      return new LayoutLgMainSidebarBinding((ConstraintLayout) rootView, icon, navContact,
          navPrivacy, navPro, navRate, navShare, navTerm);
    }
    // getResourceName throws Resources.NotFoundException for an ID unknown to the resources, which
    // would replace the message built below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
