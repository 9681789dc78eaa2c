/*
 * Binds layout_item_app_info_view, a CardView item with an icon, a title and a background view.
 * inflate creates the item and bind looks up the three children in order, keeping them in final
 * fields so each item's views are found only once. A missing child ends binding with a
 * NullPointerException naming its id.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutItemAppInfoViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View with no narrower type, so bind does no cast on it.
   */
  @NonNull
  public final View viewBg;

  private LayoutItemAppInfoViewBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull View viewBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAppInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout parameters from that parent
   * without adding it; passing true adds it at once with addView and needs a non-null parent.
   */
  @NonNull
  public static LayoutItemAppInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_item_app_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAppInfoViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run icon, title, viewBg; id keeps the last one tried, so the message names the first
    // missing view.
    missingId: {
      id = IdRes.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new LayoutItemAppInfoViewBinding((CardView) rootView, icon, title, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
