/*
 * Inflates the playlist layout, or binds one already inflated, and holds references to its list,
 * logo image, progress indicator, three text views and root. Both inflate overloads lead to bind,
 * which finds the six child views beneath the root, takes the root itself by casting, and throws
 * naming the first absent id. The resulting object keeps only these final references, each set
 * once in the private constructor.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.braveria.player.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot as a ConstraintLayout; it is the same object as
   * rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView foldersRv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView percentTv;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView remainingItemsTv;

  /**
   * Filled from the root itself rather than by a child lookup, so it and getRoot refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView scheduleWarningTv;

  private FragmentPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView foldersRv, @NonNull ImageView logoIv, @NonNull TextView percentTv,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView remainingItemsTv,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView scheduleWarningTv) {
    this.rootView = rootView;
    this.foldersRv = foldersRv;
    this.logoIv = logoIv;
    this.percentTv = percentTv;
    this.progressIndicator = progressIndicator;
    this.remainingItemsTv = remainingItemsTv;
    this.rootLayout = rootLayout;
    this.scheduleWarningTv = scheduleWarningTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the addView below does the
    // attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in field order with id updated first, so the error reports the earliest absent
    // view. For example, with logoIv and scheduleWarningTv both absent, only logoIv is named.
    missingId: {
      id = R.id.foldersRv;
      RecyclerView foldersRv = ViewBindings.findChildViewById(rootView, id);
      if (foldersRv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.percentTv;
      TextView percentTv = ViewBindings.findChildViewById(rootView, id);
      if (percentTv == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.remainingItemsTv;
      TextView remainingItemsTv = ViewBindings.findChildViewById(rootView, id);
      if (remainingItemsTv == null) {
        break missingId;
      }

      // The root is taken by cast, not by searching. A root of any other type throws
      // ClassCastException here, before scheduleWarningTv is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scheduleWarningTv;
      TextView scheduleWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleWarningTv == null) {
        break missingId;
      }

      return new FragmentPlaylistBinding((ConstraintLayout) rootView, foldersRv, logoIv, percentTv,
          progressIndicator, remainingItemsTv, rootLayout, scheduleWarningTv);
    }
    // Turns the failed id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
