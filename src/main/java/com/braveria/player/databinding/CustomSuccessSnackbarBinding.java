/*
 * Binds the custom_success_snackbar layout, a ConstraintLayout root with a single required
 * ProgressBar, into a typed object. With only one child to resolve, bind checks it directly
 * without a labeled block, and throws before construction if that child is absent.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

public final class CustomSuccessSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomProgress;

  private CustomSuccessSnackbarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ProgressBar bottomProgress) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CustomSuccessSnackbarBinding inflate(@NonNull final LayoutInflater inflater) {
    return CustomSuccessSnackbarBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSuccessSnackbarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Because attachToRoot is false the inflater does not add the view, but a non-null parent
    // still provides its layout params. Attaching is a separate step below.
    final View root = inflater.inflate(R.layout.custom_success_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CustomSuccessSnackbarBinding.bind(root);
  }

  @NonNull
  public static CustomSuccessSnackbarBinding bind(@NonNull final View rootView) {
    final int viewId;
    final ProgressBar bottomProgress;
    viewId = R.id.bottomProgress;
    bottomProgress = ViewBindings.findChildViewById(rootView, viewId);
    // A missing bottomProgress produces a NullPointerException whose message ends with the id's
    // resource name, such as com.braveria.player:id/bottomProgress.
    if (bottomProgress == null) {
      final String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    return new CustomSuccessSnackbarBinding((ConstraintLayout) rootView, bottomProgress);
  }
}
