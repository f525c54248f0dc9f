/*
 * Binds the activity_main layout, a RotateLayout root holding a TextView and a
 * FragmentContainerView, into one object with typed fields. inflate builds the view tree and hands
 * it to bind, which looks up each required child in turn and throws on the first one absent, so a
 * returned binding has every field non-null.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;
import com.braveria.player.common.RotateLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RotateLayout rootView;

  @NonNull
  public final TextView appModeTv;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * The same object as the root view, exposed as a public field.
   */
  @NonNull
  public final RotateLayout rootLayout;

  private ActivityMainBinding(@NonNull final RotateLayout rootView,
      @NonNull final TextView appModeTv, @NonNull final FragmentContainerView fragmentContainerView,
      @NonNull final RotateLayout rootLayout) {
    this.rootView = rootView;
    this.appModeTv = appModeTv;
    this.fragmentContainerView = fragmentContainerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RotateLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityMainBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityMainBinding.bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull final View rootView) {
    int viewId;
    final TextView appModeTv;
    final FragmentContainerView fragmentContainerView;
    final RotateLayout rootLayout;
    // The labeled block lets each failed lookup jump straight to the error path, and viewId keeps
    // the id of whichever lookup failed.
    missingId: {
      viewId = R.id.appModeTv;
      appModeTv = ViewBindings.findChildViewById(rootView, viewId);
      if (appModeTv == null) {
        break missingId;
      }

      viewId = R.id.fragmentContainerView;
      fragmentContainerView = ViewBindings.findChildViewById(rootView, viewId);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup is needed; a root of any other type throws
      // ClassCastException.
      rootLayout = (RotateLayout) rootView;

      return new ActivityMainBinding((RotateLayout) rootView, appModeTv, fragmentContainerView,
          rootLayout);
    }

    // If appModeTv is found but fragmentContainerView is not, viewId still holds
    // R.id.fragmentContainerView, and the message ends with its qualified name, such as
    // com.braveria.player:id/fragmentContainerView.
    final String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
