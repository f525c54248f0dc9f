/*
 * Binds the views of the item_folder layout into typed fields: image views, two player views, a
 * text view and a web view. inflate builds the layout and passes its root to bind. bind looks up
 * each child id in order and builds the binding only when every one is found; otherwise it throws
 * a NullPointerException that names the first missing id. The root must be a ConstraintLayout.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.braveria.player.R;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both, so this field is not a separate
   * nested layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView logoIv;

  /**
   * Both this field and playerView are PlayerView instances found under different ids, and bind
   * requires both of them to exist.
   */
  @NonNull
  public final PlayerView playerSurfaceView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView scheduleWarningTv;

  @NonNull
  public final ImageView userMediaIv;

  @NonNull
  public final ImageView userMediaIv2;

  @NonNull
  public final WebView webView;

  private ItemFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView logoIv,
      @NonNull PlayerView playerSurfaceView, @NonNull PlayerView playerView,
      @NonNull TextView scheduleWarningTv, @NonNull ImageView userMediaIv,
      @NonNull ImageView userMediaIv2, @NonNull WebView webView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.logoIv = logoIv;
    this.playerSurfaceView = playerSurfaceView;
    this.playerView = playerView;
    this.scheduleWarningTv = scheduleWarningTv;
    this.userMediaIv = userMediaIv;
    this.userMediaIv2 = userMediaIv2;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching is done below only when requested, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException here before any id is checked; constraintLayout has no id lookup of its
      // own.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.playerSurfaceView;
      PlayerView playerSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playerSurfaceView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.scheduleWarningTv;
      TextView scheduleWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleWarningTv == null) {
        break missingId;
      }

      id = R.id.userMediaIv;
      ImageView userMediaIv = ViewBindings.findChildViewById(rootView, id);
      if (userMediaIv == null) {
        break missingId;
      }

      id = R.id.userMediaIv2;
      ImageView userMediaIv2 = ViewBindings.findChildViewById(rootView, id);
      if (userMediaIv2 == null) {
        break missingId;
      }

      id = R.id.webView;
      // webView is the last lookup, so its absence is reported only after the six ids above have
      // all been found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and constraintLayout are passed as the same object, cast twice.
      return new ItemFolderBinding((ConstraintLayout) rootView, constraintLayout, logoIv,
          playerSurfaceView, playerView, scheduleWarningTv, userMediaIv, userMediaIv2, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
