/*
 * Binds the six child views of the popup_window layout (five buttons and a progress bar) to typed,
 * non-null fields. The inflate methods build the view tree from that layout and pass its root to
 * bind. Bind looks up each child by id and wraps them with the root in one binding object. If any
 * child is absent, it throws an exception naming that id.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button advancedBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button exitAppBtn;

  @NonNull
  public final Button logsBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button settingsBtn;

  /**
   * Reached only through bind, after all six lookups have returned non-null views.
   */
  private PopupWindowBinding(@NonNull ConstraintLayout rootView, @NonNull Button advancedBtn,
      @NonNull Button closeBtn, @NonNull Button exitAppBtn, @NonNull Button logsBtn,
      @NonNull ProgressBar progressBar, @NonNull Button settingsBtn) {
    this.rootView = rootView;
    this.advancedBtn = advancedBtn;
    this.closeBtn = closeBtn;
    this.exitAppBtn = exitAppBtn;
    this.logsBtn = logsBtn;
    this.progressBar = progressBar;
    this.settingsBtn = settingsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so this call returns the layout root rather
    // than the parent, and bind always receives the popup's own root.
    View root = inflater.inflate(R.layout.popup_window, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still holding the failed id. For example,
    // if logsBtn is absent, id is R.id.logsBtn and the later views are never searched.
    missingId: {
      id = R.id.advancedBtn;
      Button advancedBtn = ViewBindings.findChildViewById(rootView, id);
      if (advancedBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.exitAppBtn;
      Button exitAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitAppBtn == null) {
        break missingId;
      }

      id = R.id.logsBtn;
      Button logsBtn = ViewBindings.findChildViewById(rootView, id);
      if (logsBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      Button settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PopupWindowBinding((ConstraintLayout) rootView, advancedBtn, closeBtn, exitAppBtn,
          logsBtn, progressBar, settingsBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
