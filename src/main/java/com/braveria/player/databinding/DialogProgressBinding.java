/*
 * Binds the dialog_progress layout, a ConstraintLayout root holding a loading-reason TextView and
 * a Material CircularProgressIndicator. bind resolves loading_reason first and progressBar second,
 * throwing with the name of the first id not found, so callers get either a binding with both
 * views or an exception.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.braveria.player.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingReason;

  /**
   * Despite its name, this field holds a CircularProgressIndicator, not an
   * android.widget.ProgressBar.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  private DialogProgressBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView loadingReason,
      @NonNull final CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.loadingReason = loadingReason;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull final LayoutInflater inflater) {
    return DialogProgressBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so its checks apply whether or not the view was attached to
    // parent.
    return DialogProgressBinding.bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull final View rootView) {
    int viewId;
    final TextView loadingReason;
    final CircularProgressIndicator progressBar;
    missingId: {
      // The layout id is loading_reason while the field is loadingReason; the lookup uses the
      // layout's id.
      viewId = R.id.loading_reason;
      loadingReason = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingReason == null) {
        break missingId;
      }

      viewId = R.id.progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, viewId);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogProgressBinding((ConstraintLayout) rootView, loadingReason, progressBar);
    }

    // Reached only through a break. For a missing progressBar, the message is "Missing required
    // view with ID: " followed by the name for R.id.progressBar.
    final String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
