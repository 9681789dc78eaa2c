/*
 * Binds layout_item_device_info_view: a ConstraintLayout root with an icon, a state image, a title
 * and a further ImageView tvAd. inflate inflates the layout and delegates to bind, which checks
 * the four children in the order icon, state, title, tvAd and builds the object once all are
 * found. The first absent child stops binding with a NullPointerException whose message carries
 * that child's resource name.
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

public final class LayoutItemDeviceInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Bound as an ImageView; this class sets no image on it.
   */
  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView title;

  /**
   * The cast in bind requires an ImageView under IdRes.tvAd; a TextView there would throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvAd;

  private LayoutItemDeviceInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView state, @NonNull TextView title,
      @NonNull ImageView tvAd) {
    this.rootView = rootView;
    this.icon = icon;
    this.state = state;
    this.title = title;
    this.tvAd = tvAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDeviceInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; otherwise parent just shapes its
   * layout parameters, and it may be null.
   */
  @NonNull
  public static LayoutItemDeviceInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_item_device_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDeviceInfoViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // For example, with only title missing, icon and state are found, id becomes IdRes.title, the
    // error names title, and tvAd is never looked up.
    missingId: {
      id = IdRes.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.state;
      ImageView state = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.tvAd;
      ImageView tvAd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutItemDeviceInfoViewBinding((ConstraintLayout) rootView, icon, state, title,
          tvAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
