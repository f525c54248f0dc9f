/*
 * Binds the dialog_downloader layout, a ConstraintLayout root with an error text, a percent text,
 * a linear progress indicator and a remaining-items text. inflate produces the tree, and bind
 * resolves the four children in a fixed order, stopping at the first missing one and throwing with
 * its resource name. A returned binding therefore holds all four views.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.braveria.player.R;

public final class DialogDownloaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView percentTv;

  /**
   * This is a Material LinearProgressIndicator, not a platform ProgressBar. The lookup's generic
   * result is assigned to this type, so a view of another type under this id throws
   * ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView remainingItemsTv;

  private DialogDownloaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView errorTv, @NonNull final TextView percentTv,
      @NonNull final LinearProgressIndicator progressIndicator,
      @NonNull final TextView remainingItemsTv) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.percentTv = percentTv;
    this.progressIndicator = progressIndicator;
    this.remainingItemsTv = remainingItemsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogDownloaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return DialogDownloaderBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogDownloaderBinding.bind(root);
  }

  @NonNull
  public static DialogDownloaderBinding bind(@NonNull final View rootView) {
    // Not final because each lookup overwrites it; after a break it names the view that was
    // missing.
    int viewId;
    final TextView errorTv;
    final TextView percentTv;
    final LinearProgressIndicator progressIndicator;
    final TextView remainingItemsTv;
    missingId: {
      viewId = R.id.errorTv;
      errorTv = ViewBindings.findChildViewById(rootView, viewId);
      if (errorTv == null) {
        break missingId;
      }

      viewId = R.id.percentTv;
      percentTv = ViewBindings.findChildViewById(rootView, viewId);
      if (percentTv == null) {
        break missingId;
      }

      viewId = R.id.progressIndicator;
      progressIndicator = ViewBindings.findChildViewById(rootView, viewId);
      if (progressIndicator == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor means every lookup above returned
      // non-null. If the first three views are found but this one is not, the throw below names
      // remainingItemsTv.
      viewId = R.id.remainingItemsTv;
      remainingItemsTv = ViewBindings.findChildViewById(rootView, viewId);
      if (remainingItemsTv == null) {
        break missingId;
      }

      return new DialogDownloaderBinding((ConstraintLayout) rootView, errorTv, percentTv,
          progressIndicator, remainingItemsTv);
    }

    final String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
