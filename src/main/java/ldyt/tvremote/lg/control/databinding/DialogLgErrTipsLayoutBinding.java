/*
 * Binds the dialog_lg_err_tips_layout layout, whose LinearLayout root must contain one TextView
 * with id tvMsg; inflate inflates the layout and hands it to bind, which looks that view up once
 * and stores it.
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

public final class DialogLgErrTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  private DialogLgErrTipsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLgErrTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only provides layout parameters during inflation; the view is added with
   * addView only when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static DialogLgErrTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_lg_err_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLgErrTipsLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // With a single child there is only one way out of the block, so any exception thrown here
    // always names tvMsg.
    missingId: {
      id = IdRes.tvMsg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a LinearLayout.
      return new DialogLgErrTipsLayoutBinding((LinearLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
