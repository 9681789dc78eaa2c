/*
 * Wraps a LinearLayout root and its one required TextView, tvTryAgain, so callers reach it through
 * a field. The inflate overloads create the view tree and pass its root to bind. bind builds the
 * binding only when IdRes.tvTryAgain resolves, and otherwise throws a NullPointerException that
 * names the resource.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgDiscoverNotDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public static LayoutLgDiscoverNotDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgDiscoverNotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as the layout root that bind expects; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_lg_discover_not_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutLgDiscoverNotDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.tvTryAgain = tvTryAgain;
  }

  @NonNull
  public static LayoutLgDiscoverNotDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.tvTryAgain;
      // The search covers views below rootView, not rootView itself, and a miss yields null rather
      // than an exception.
      TextView tvTryAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutLgDiscoverNotDeviceBinding((LinearLayout) rootView, tvTryAgain);
    }
    // After a miss, id is still IdRes.tvTryAgain, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
