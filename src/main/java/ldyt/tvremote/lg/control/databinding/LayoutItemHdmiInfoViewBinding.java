/*
 * Wraps a LinearLayout root and its one required TextView so callers reach the text view through a
 * field instead of repeated lookups. Both inflate overloads end in bind, which looks the TextView
 * up under IdRes.title and builds the binding only when it is found.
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

public final class LayoutItemHdmiInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public static LayoutItemHdmiInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemHdmiInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which is what bind must receive,
    // while parent still supplies layout parameters; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.layout_item_hdmi_info_view, parent, false);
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

  private LayoutItemHdmiInfoViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public static LayoutItemHdmiInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.title;
      // The lookup searches rootView's descendants and yields null instead of throwing when
      // nothing has the id.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutItemHdmiInfoViewBinding((LinearLayout) rootView, title);
    }
    // On a miss, id still holds IdRes.title, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
