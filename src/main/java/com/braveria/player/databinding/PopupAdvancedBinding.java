/*
 * Binds the five buttons of the popup_advanced layout into typed fields. inflate inflates the
 * layout and passes its root to bind, which looks up each button id in turn and constructs the
 * binding only when all of them are present. The first missing id ends in a NullPointerException
 * carrying its resource name. No click handlers are set here, so callers attach them to the fields
 * after binding.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

public final class PopupAdvancedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPermissionsBtn;

  @NonNull
  public final Button changeAutoRestartBtn;

  @NonNull
  public final Button changeSurfaceTypeBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button selectHomeAppBtn;

  /**
   * Private, so instances come only from bind, which has already checked that each button argument
   * is non-null.
   */
  private PopupAdvancedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPermissionsBtn, @NonNull Button changeAutoRestartBtn,
      @NonNull Button changeSurfaceTypeBtn, @NonNull Button closeBtn,
      @NonNull Button selectHomeAppBtn) {
    this.rootView = rootView;
    this.addPermissionsBtn = addPermissionsBtn;
    this.changeAutoRestartBtn = changeAutoRestartBtn;
    this.changeSurfaceTypeBtn = changeSurfaceTypeBtn;
    this.closeBtn = closeBtn;
    this.selectHomeAppBtn = selectHomeAppBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; parent, if given, still supplies layout
    // params, and attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvancedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id holding the button id that failed, for example
    // R.id.closeBtn when the first three buttons are found but closeBtn is not.
    missingId: {
      id = R.id.addPermissionsBtn;
      Button addPermissionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPermissionsBtn == null) {
        break missingId;
      }

      id = R.id.changeAutoRestartBtn;
      Button changeAutoRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeAutoRestartBtn == null) {
        break missingId;
      }

      id = R.id.changeSurfaceTypeBtn;
      Button changeSurfaceTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeSurfaceTypeBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.selectHomeAppBtn;
      Button selectHomeAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectHomeAppBtn == null) {
        break missingId;
      }

      // The root cast happens last, after all buttons are found, so a root that is not a
      // ConstraintLayout but has every button fails here with ClassCastException.
      return new PopupAdvancedBinding((ConstraintLayout) rootView, addPermissionsBtn,
          changeAutoRestartBtn, changeSurfaceTypeBtn, closeBtn, selectHomeAppBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
