/*
 * Wraps the device-discovery screen's view tree in a holder that gives typed, non-null access to
 * its views. Either inflate variant builds the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and casts it to its expected type, and it wraps the
 * two included sections in their own bindings. If every lookup succeeds, the private constructor
 * stores the references; the first missing id ends the search with a NullPointerException naming
 * that id.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.core.IdRes;
import app.core.LayoutIds;

import ldyt.tvremote.lg.control.ui.view.LGNativeView;

import androidx.viewbinding.ViewBindings;

public final class ActivityLgDiscoverDevicesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the passed view to
   * CoordinatorLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LottieAnimationView ivSearchAnim;

  @NonNull
  public final ImageView ivSearchState;

  /**
   * Binding over the included no-device section, built by passing the view found under
   * layoutNoDevice to that binding's own bind method.
   */
  @NonNull
  public final LayoutLgDiscoverNotDeviceBinding layoutNoDevice;

  /**
   * Binding over the included no-wifi section, built the same way from the view found under
   * layoutNoWifi.
   */
  @NonNull
  public final LayoutLgDiscoverNotWifiBinding layoutNoWifi;

  @NonNull
  public final LinearLayout llSearchAnim;

  @NonNull
  public final LGNativeView mNativeView;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvSearching;

  private ActivityLgDiscoverDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivClose, @NonNull LottieAnimationView ivSearchAnim,
      @NonNull ImageView ivSearchState, @NonNull LayoutLgDiscoverNotDeviceBinding layoutNoDevice,
      @NonNull LayoutLgDiscoverNotWifiBinding layoutNoWifi, @NonNull LinearLayout llSearchAnim,
      @NonNull LGNativeView mNativeView, @NonNull RecyclerView rvDeviceList,
      @NonNull TextView tvSearching) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSearchAnim = ivSearchAnim;
    this.ivSearchState = ivSearchState;
    this.layoutNoDevice = layoutNoDevice;
    this.layoutNoWifi = layoutNoWifi;
    this.llSearchAnim = llSearchAnim;
    this.mNativeView = mNativeView;
    this.rvDeviceList = rvDeviceList;
    this.tvSearching = tvSearching;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and no parent layout params are
   * applied; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityLgDiscoverDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLgDiscoverDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false even when a parent is given lets the parent supply layout
    // params while still returning the layout's own root rather than the parent. The addView below
    // does any attaching, so a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_lg_discover_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLgDiscoverDevicesBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing; e.g. if
    // ivClose is found but ivSearchAnim is not, the message names ivSearchAnim's resource.
    int id;
    missingId: {
      id = IdRes.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.ivSearchAnim;
      LottieAnimationView ivSearchAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAnim == null) {
        break missingId;
      }

      id = IdRes.ivSearchState;
      ImageView ivSearchState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchState == null) {
        break missingId;
      }

      id = IdRes.layoutNoDevice;
      // Fetched as a plain View because it is the root of an included layout, which is then
      // wrapped by its own binding class; any exception from that nested bind propagates out of
      // this one.
      View layoutNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDevice == null) {
        break missingId;
      }
      LayoutLgDiscoverNotDeviceBinding binding_layoutNoDevice = LayoutLgDiscoverNotDeviceBinding.bind(layoutNoDevice);

      id = IdRes.layoutNoWifi;
      View layoutNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoWifi == null) {
        break missingId;
      }
      LayoutLgDiscoverNotWifiBinding binding_layoutNoWifi = LayoutLgDiscoverNotWifiBinding.bind(layoutNoWifi);

      id = IdRes.llSearchAnim;
      LinearLayout llSearchAnim = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearchAnim == null) {
        break missingId;
      }

      id = IdRes.mNativeView;
      LGNativeView mNativeView = (LGNativeView) ViewBindings.findChildViewById(rootView, id);
      if (mNativeView == null) {
        break missingId;
      }

      id = IdRes.rvDeviceList;
      RecyclerView rvDeviceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = IdRes.tvSearching;
      TextView tvSearching = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearching == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null; the root cast to CoordinatorLayout
      // happens here, after the children were found.
      return new ActivityLgDiscoverDevicesBinding((CoordinatorLayout) rootView, ivClose,
          ivSearchAnim, ivSearchState, binding_layoutNoDevice, binding_layoutNoWifi, llSearchAnim,
          mNativeView, rvDeviceList, tvSearching);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
