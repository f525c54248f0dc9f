/*
 * Inflates the settings layout, or binds one already inflated, and exposes six buttons, a seek bar
 * and a text view as typed fields. Both inflate overloads end in bind, which looks up all eight
 * views under a LinearLayout root in a fixed order and, if any lookup fails, throws naming the
 * first absent id. Nothing here wires listeners or links the seek bar to the text; the binding
 * only stores references set once in the private constructor.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.braveria.player.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which getRoot returns typed as LinearLayout; it is not itself one
   * of the looked-up views.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton advancedButton;

  @NonNull
  public final MaterialButton autoRestartButton;

  @NonNull
  public final MaterialButton changeSurfaceTypeButton;

  @NonNull
  public final MaterialButton exitAppButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MaterialButton selectDefaultHomeButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final TextView volumeValue;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton advancedButton, @NonNull MaterialButton autoRestartButton,
      @NonNull MaterialButton changeSurfaceTypeButton, @NonNull MaterialButton exitAppButton,
      @NonNull SeekBar seekBar, @NonNull MaterialButton selectDefaultHomeButton,
      @NonNull MaterialButton settingsButton, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.advancedButton = advancedButton;
    this.autoRestartButton = autoRestartButton;
    this.changeSurfaceTypeButton = changeSurfaceTypeButton;
    this.exitAppButton = exitAppButton;
    this.seekBar = seekBar;
    this.selectDefaultHomeButton = selectDefaultHomeButton;
    this.settingsButton = settingsButton;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. When attachToParent is true, the explicit addView
    // below attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id is set before each lookup and read after a break, so the exception names the first absent
    // view in this order. A layout missing both seekBar and volumeValue reports seekBar.
    missingId: {
      id = R.id.advanced_button;
      MaterialButton advancedButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedButton == null) {
        break missingId;
      }

      id = R.id.auto_restart_button;
      MaterialButton autoRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRestartButton == null) {
        break missingId;
      }

      id = R.id.change_surface_type_button;
      MaterialButton changeSurfaceTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeSurfaceTypeButton == null) {
        break missingId;
      }

      id = R.id.exit_app_button;
      MaterialButton exitAppButton = ViewBindings.findChildViewById(rootView, id);
      if (exitAppButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.select_default_home_button;
      MaterialButton selectDefaultHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDefaultHomeButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // All eight lookups have passed by now; casting the root throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, advancedButton, autoRestartButton,
          changeSurfaceTypeButton, exitAppButton, seekBar, selectDefaultHomeButton, settingsButton,
          volumeValue);
    }
    // getResourceName gives the id's full name for the message, so the failure names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
