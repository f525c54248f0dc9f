/*
 * Builds the single navigation action from the password screen to the maintenance screen, with no
 * arguments attached.
 */
package com.braveria.player.presentation.maintenance.password;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.braveria.player.R;

public class PasswordFragmentDirections {
  private PasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPasswordFragmentToMaintenanceFragment() {
    // Each call returns a new object that holds only the action id from R.
    return new ActionOnlyNavDirections(R.id.action_passwordFragment_to_maintenanceFragment);
  }
}
