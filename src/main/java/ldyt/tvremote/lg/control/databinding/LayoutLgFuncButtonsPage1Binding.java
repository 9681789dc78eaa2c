/*
 * Resolves fourteen required child views of a ConstraintLayout once, so callers use fields instead
 * of repeated lookups: two ConstraintLayouts, six FrameLayouts and six ImageViews. inflate creates
 * the view tree and hands the root to bind. bind checks each id in the fixed order of its lookups
 * and calls the private constructor only after all fourteen are found, so every field of a built
 * instance is non-null. The first missing view stops the lookups and raises a NullPointerException
 * that carries that id's resource name.
 */
package ldyt.tvremote.lg.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.IdRes;
import app.core.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class LayoutLgFuncButtonsPage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All child fields are final and set only by the constructor, so a binding keeps the same views
   * for its whole lifetime.
   */
  @NonNull
  public final ConstraintLayout clCh;

  @NonNull
  public final ConstraintLayout clVol;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flExit;

  @NonNull
  public final FrameLayout flHome;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final FrameLayout flMute;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final ImageView ivCh;

  @NonNull
  public final ImageView ivChDecrease;

  @NonNull
  public final ImageView ivChPlus;

  @NonNull
  public final ImageView ivVol;

  @NonNull
  public final ImageView ivVolDecrease;

  @NonNull
  public final ImageView ivVolPlus;

  @NonNull
  public static LayoutLgFuncButtonsPage1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's own layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLgFuncButtonsPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent, and bind must receive that
    // root; the root is attached afterwards only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_lg_func_buttons_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a view.
   */
  private LayoutLgFuncButtonsPage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCh, @NonNull ConstraintLayout clVol,
      @NonNull FrameLayout flBack, @NonNull FrameLayout flExit, @NonNull FrameLayout flHome,
      @NonNull FrameLayout flMenu, @NonNull FrameLayout flMute, @NonNull FrameLayout flPlay,
      @NonNull ImageView ivCh, @NonNull ImageView ivChDecrease, @NonNull ImageView ivChPlus,
      @NonNull ImageView ivVol, @NonNull ImageView ivVolDecrease, @NonNull ImageView ivVolPlus) {
    this.rootView = rootView;
    this.clCh = clCh;
    this.clVol = clVol;
    this.flBack = flBack;
    this.flExit = flExit;
    this.flHome = flHome;
    this.flMenu = flMenu;
    this.flMute = flMute;
    this.flPlay = flPlay;
    this.ivCh = ivCh;
    this.ivChDecrease = ivChDecrease;
    this.ivChPlus = ivChPlus;
    this.ivVol = ivVol;
    this.ivVolDecrease = ivVolDecrease;
    this.ivVolPlus = ivVolPlus;
  }

  @NonNull
  public static LayoutLgFuncButtonsPage1Binding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a lookup fails, id identifies the view that
    // was missing.
    int id;
    missingId: {
      id = IdRes.clCh;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when no view has the id.
      ConstraintLayout clCh = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCh == null) {
        break missingId;
      }

      id = IdRes.clVol;
      ConstraintLayout clVol = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clVol == null) {
        break missingId;
      }

      id = IdRes.flBack;
      FrameLayout flBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = IdRes.flExit;
      FrameLayout flExit = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flExit == null) {
        break missingId;
      }

      id = IdRes.flHome;
      FrameLayout flHome = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flHome == null) {
        break missingId;
      }

      id = IdRes.flMenu;
      FrameLayout flMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }

      id = IdRes.flMute;
      FrameLayout flMute = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMute == null) {
        break missingId;
      }

      id = IdRes.flPlay;
      FrameLayout flPlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      // The ImageView lookups come after all the container lookups, so a missing container is
      // reported even if image views are also absent.
      id = IdRes.ivCh;
      ImageView ivCh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCh == null) {
        break missingId;
      }

      id = IdRes.ivChDecrease;
      ImageView ivChDecrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChDecrease == null) {
        break missingId;
      }

      id = IdRes.ivChPlus;
      ImageView ivChPlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChPlus == null) {
        break missingId;
      }

      id = IdRes.ivVol;
      ImageView ivVol = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVol == null) {
        break missingId;
      }

      id = IdRes.ivVolDecrease;
      ImageView ivVolDecrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVolDecrease == null) {
        break missingId;
      }

      // Example: with the first thirteen views present and IdRes.ivVolPlus missing, the break
      // leaves id at IdRes.ivVolPlus and the message names that resource; no binding is built.
      id = IdRes.ivVolPlus;
      ImageView ivVolPlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVolPlus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutLgFuncButtonsPage1Binding((ConstraintLayout) rootView, clCh, clVol, flBack,
          flExit, flHome, flMenu, flMute, flPlay, ivCh, ivChDecrease, ivChPlus, ivVol,
          ivVolDecrease, ivVolPlus);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
