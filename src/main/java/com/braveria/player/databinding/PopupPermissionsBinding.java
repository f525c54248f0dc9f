/*
 * Binds the popup_permissions layout's three buttons into typed fields. inflate inflates the
 * layout without letting the inflater attach it, optionally adds it to parent, and passes the root
 * to bind. bind looks up closeBtn, permissionOneBtn and permissionTwoBtn in that order and builds
 * the binding only when all three exist. Otherwise it throws a NullPointerException with the first
 * missing id's name.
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

public final class PopupPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button permissionOneBtn;

  @NonNull
  public final Button permissionTwoBtn;

  private PopupPermissionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeBtn,
      @NonNull Button permissionOneBtn, @NonNull Button permissionTwoBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.permissionOneBtn = permissionOneBtn;
    this.permissionTwoBtn = permissionTwoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation and before bind, so a layout missing a button is still
    // added to parent by the time bind throws.
    View root = inflater.inflate(R.layout.popup_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break lands after the block with id still set to the failed lookup; for example, if
    // only permissionTwoBtn is absent, two lookups succeed and the message names
    // R.id.permissionTwoBtn.
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.permissionOneBtn;
      Button permissionOneBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionOneBtn == null) {
        break missingId;
      }

      id = R.id.permissionTwoBtn;
      Button permissionTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionTwoBtn == null) {
        break missingId;
      }

      return new PopupPermissionsBinding((ConstraintLayout) rootView, closeBtn, permissionOneBtn,
          permissionTwoBtn);
    }
    // getResourceName gives the full name of the id, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
