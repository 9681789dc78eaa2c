/*
 * Wraps a LinearLayout root and its one required TextView, tvConnectNew, resolved once so callers
 * use a field instead of a lookup. Both inflate overloads end in bind, which returns a binding
 * only when IdRes.tvConnectNew resolves and throws a NullPointerException naming the resource
 * otherwise.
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

public final class LayoutLgDiscoverNotWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConnectNew;

  @NonNull
  public static LayoutLgDiscoverNotWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the layout root's own layout parameters are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgDiscoverNotWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind requires, rather than parent; parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_lg_discover_not_wifi, parent, false);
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

  private LayoutLgDiscoverNotWifiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConnectNew) {
    this.rootView = rootView;
    this.tvConnectNew = tvConnectNew;
  }

  @NonNull
  public static LayoutLgDiscoverNotWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.tvConnectNew;
      // The search covers rootView's descendants only and returns null on a miss.
      TextView tvConnectNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnectNew == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutLgDiscoverNotWifiBinding((LinearLayout) rootView, tvConnectNew);
    }
    // id still holds IdRes.tvConnectNew here, so its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
