/*
 * Builds the argument-free navigation actions that lead away from the maintenance screen, either
 * to setup or to the playlist, for a NavController to follow.
 */
package com.braveria.player.presentation.maintenance;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.braveria.player.R;

public class MaintenanceFragmentDirections {
  /**
   * Private, so no instance can be made outside the class; callers use the static factories.
   */
  private MaintenanceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMaintenanceFragmentToSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_maintenanceFragment_to_setupFragment);
  }

  @NonNull
  public static NavDirections actionMaintenanceFragmentToPlaylistFragment() {
    return new ActionOnlyNavDirections(R.id.action_maintenanceFragment_to_playlistFragment);
  }
}
