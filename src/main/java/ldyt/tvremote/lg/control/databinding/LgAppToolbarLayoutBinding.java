/*
 * Binds the toolbar layout into one holder: a ConstraintLayout root with four FrameLayout buttons
 * and a TextView for the device name. Both inflate methods funnel into bind. bind looks up each
 * child by ID and stops at the first one absent, throwing a NullPointerException that names it.
 * Otherwise it builds an instance whose view fields are all non-null.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LgAppToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ivMenu;

  @NonNull
  public final FrameLayout ivMirror;

  @NonNull
  public final FrameLayout ivPower;

  @NonNull
  public final FrameLayout ivPro;

  /**
   * The only text child. bind looks it up last, so it is searched for only after all four buttons
   * are found.
   */
  @NonNull
  public final TextView tvDeviceName;

  private LgAppToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ivMenu, @NonNull FrameLayout ivMirror, @NonNull FrameLayout ivPower,
      @NonNull FrameLayout ivPro, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.ivMirror = ivMirror;
    this.ivPower = ivPower;
    this.ivPro = ivPro;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgAppToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root, so its layout_
    // attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgAppToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.lg_app_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgAppToolbarLayoutBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported.
    int id;
    // For example, a layout lacking ivPower leaves id as IdRes.ivPower, and ivPro and tvDeviceName
    // are never searched for.
    missingId: {
      id = IdRes.ivMenu;
      FrameLayout ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = IdRes.ivMirror;
      FrameLayout ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = IdRes.ivPower;
      FrameLayout ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = IdRes.ivPro;
      FrameLayout ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = IdRes.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new LgAppToolbarLayoutBinding((ConstraintLayout) rootView, ivMenu, ivMirror, ivPower,
          ivPro, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
