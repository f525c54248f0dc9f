/*
 * Wraps the inflated activity_liftandlearn layout so callers get its root as a FrameLayout. Both
 * inflate overloads end in bind, the only place an instance is built, and the one-argument
 * overload inflates with no parent.
 */
package com.braveria.liftandlearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braveria.liftandlearn.R;

/**
 * Binding for activity_liftandlearn, whose root is a FrameLayout.
 */
public final class ActivityLiftandlearnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityLiftandlearnBinding(@NonNull final FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityLiftandlearnBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityLiftandlearnBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiftandlearnBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // This inflates without attaching even when attaching is asked for, so a non-null parent only
    // supplies layout params here. The attach is done by addView next, which needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.activity_liftandlearn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityLiftandlearnBinding.bind(root);
  }

  @NonNull
  public static ActivityLiftandlearnBinding bind(@NonNull final View rootView) {
    // The root view must be a FrameLayout; any other view makes this cast throw
    // ClassCastException.
    return new ActivityLiftandlearnBinding((FrameLayout) rootView);
  }
}
