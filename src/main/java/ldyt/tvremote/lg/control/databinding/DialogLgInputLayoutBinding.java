/*
 * Binds the dialog_lg_input_layout layout: a ConstraintLayout root with a title, an EditText for
 * input, a TextView for error text and two TextViews tvOk and tvNo. inflate builds the tree and
 * hands it to bind, which checks the five children in the order they are declared. It stops at the
 * first missing one with an exception naming it, and the resulting fields stay fixed for the
 * object's lifetime.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class DialogLgInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a TextView, not an EditText, so only TextView methods are reachable through this
   * field; etInput is the only EditText here.
   */
  @NonNull
  public final TextView etErrInfo;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private DialogLgInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etErrInfo, @NonNull EditText etInput, @NonNull TextView tvNo,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etErrInfo = etErrInfo;
    this.etInput = etInput;
    this.tvNo = tvNo;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLgInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only shapes the layout parameters, then adds the root
   * with addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogLgInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_lg_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLgInputLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checks run etErrInfo, etInput, tvNo, tvOk, tvTitle; for example, with tvNo and tvTitle both
    // absent, the break happens at tvNo, and only that id appears in the message.
    missingId: {
      id = IdRes.etErrInfo;
      TextView etErrInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etErrInfo == null) {
        break missingId;
      }

      id = IdRes.etInput;
      EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = IdRes.tvNo;
      TextView tvNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = IdRes.tvOk;
      TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = IdRes.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogLgInputLayoutBinding((ConstraintLayout) rootView, etErrInfo, etInput, tvNo,
          tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
