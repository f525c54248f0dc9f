/*
 * Wraps the activity_start layout, whose root must be a ConstraintLayout, and exposes it through
 * getRoot() with no child views bound.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braveria.player.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityStartBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityStartBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A parent, if given, only supplies layout params here. Attaching happens next and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityStartBinding.bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull final View rootView) {
    // A null view fails here with a named NullPointerException, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityStartBinding((ConstraintLayout) rootView);
  }
}
