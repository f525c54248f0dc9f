/*
 * Inflates the password layout, or binds one already inflated, and exposes the submit button, the
 * password input and the wrong-password text as fields. Both inflate overloads pass through bind,
 * which looks each view up beneath the LinearLayout root in a fixed order and, if any is absent,
 * throws naming the first id it could not find. The instance is built only after all three lookups
 * succeed and then holds nothing but these final references.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.braveria.player.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btSubmitPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView tvWrongPassword;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private FragmentPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btSubmitPassword, @NonNull TextInputEditText etPassword,
      @NonNull TextView tvWrongPassword) {
    this.rootView = rootView;
    this.btSubmitPassword = btSubmitPassword;
    this.etPassword = etPassword;
    this.tvWrongPassword = tvWrongPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    // Attaching needs a non-null parent. The inflation above passes false, so this add is the only
    // attach and bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.bt_submit_password;
      MaterialButton btSubmitPassword = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_wrong_password;
      TextView tvWrongPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongPassword == null) {
        break missingId;
      }

      return new FragmentPasswordBinding((LinearLayout) rootView, btSubmitPassword, etPassword,
          tvWrongPassword);
    }
    // Reached only through a break, with id holding the failed lookup. For example, a layout
    // lacking tv_wrong_password reports that name after the button and input were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
