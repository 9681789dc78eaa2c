/*
 * Binds the dialog_lg_hdmi_bottom_sheet_layout layout: a LinearLayout root holding a RecyclerView
 * list and a cancel TextView. inflate creates the view tree and passes it to bind, which looks up
 * both children once, rvHdmiList first and then tvCancel. If both are missing, the error names
 * only rvHdmiList.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class DialogLgHdmiBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvHdmiList;

  @NonNull
  public final TextView tvCancel;

  private DialogLgHdmiBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHdmiList, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvHdmiList = rvHdmiList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLgHdmiBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching and added to parent only when attachToParent is true;
   * passing true with a null parent throws at addView.
   */
  @NonNull
  public static DialogLgHdmiBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_lg_hdmi_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLgHdmiBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = IdRes.rvHdmiList;
      RecyclerView rvHdmiList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHdmiList == null) {
        break missingId;
      }

      id = IdRes.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogLgHdmiBottomSheetLayoutBinding((LinearLayout) rootView, rvHdmiList, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
