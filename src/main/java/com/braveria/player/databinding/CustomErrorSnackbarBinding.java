/*
 * Binds the custom_error_snackbar layout: a ConstraintLayout root with a ProgressBar and a message
 * TextView. inflate creates the tree and passes it to bind, which resolves bottomProgress and then
 * tv_message, throwing with the first id not found, so a returned binding has every field set.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

public final class CustomErrorSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final TextView tvMessage;

  private CustomErrorSnackbarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ProgressBar bottomProgress, @NonNull final TextView tvMessage) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CustomErrorSnackbarBinding inflate(@NonNull final LayoutInflater inflater) {
    return CustomErrorSnackbarBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorSnackbarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.custom_error_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CustomErrorSnackbarBinding.bind(root);
  }

  @NonNull
  public static CustomErrorSnackbarBinding bind(@NonNull final View rootView) {
    int viewId;
    final ProgressBar bottomProgress;
    final TextView tvMessage;
    // Breaking out of this block skips the constructor and reaches the throw below, with viewId
    // left at the id that failed.
    missingId: {
      viewId = R.id.bottomProgress;
      bottomProgress = ViewBindings.findChildViewById(rootView, viewId);
      if (bottomProgress == null) {
        break missingId;
      }

      // viewId is reassigned before each lookup, so if tv_message is missing the error path
      // reports that id, not bottomProgress.
      viewId = R.id.tv_message;
      tvMessage = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMessage == null) {
        break missingId;
      }

      return new CustomErrorSnackbarBinding((ConstraintLayout) rootView, bottomProgress, tvMessage);
    }

    // getResourceName turns the int id into a readable name; it throws Resources.NotFoundException
    // if the id is unknown to these resources.
    final String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
