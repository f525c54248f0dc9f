/*
 * Wraps the activity_command_processor layout, whose root must be a ConstraintLayout, so callers
 * reach the inflated tree through getRoot(). Both inflate overloads end in bind, which only checks
 * for null and casts; no child views are looked up.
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

public final class ActivityCommandProcessorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCommandProcessorBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityCommandProcessorBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityCommandProcessorBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommandProcessorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false for attachToRoot lets a non-null parent supply layout params without adding
    // the view. Attaching is a separate step below, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.activity_command_processor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityCommandProcessorBinding.bind(root);
  }

  @NonNull
  public static ActivityCommandProcessorBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCommandProcessorBinding((ConstraintLayout) rootView);
  }
}
