/*
 * Holds typed references to the splash screen's icon, animation and name views under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind. bind looks up the three
 * children in order and constructs the holder only if all are present; otherwise it throws a
 * NullPointerException naming the first id not found.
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

import com.airbnb.lottie.LottieAnimationView;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class ActivityLgSplashPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView ivSearchAnim;

  @NonNull
  public final TextView name;

  private ActivityLgSplashPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull LottieAnimationView ivSearchAnim,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivSearchAnim = ivSearchAnim;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLgSplashPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLgSplashPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root is returned and bound; attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_lg_splash_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLgSplashPageBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that view's id, so a break leaves it naming the absent
    // view; with icon and ivSearchAnim present but name missing, the message gives the name id's
    // resource name.
    int id;
    missingId: {
      id = IdRes.icon;
      // The cast assumes the view under this id is an ImageView; another type throws a
      // ClassCastException instead of the missing-view error.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.ivSearchAnim;
      LottieAnimationView ivSearchAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAnim == null) {
        break missingId;
      }

      id = IdRes.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ActivityLgSplashPageBinding((ConstraintLayout) rootView, icon, ivSearchAnim,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
