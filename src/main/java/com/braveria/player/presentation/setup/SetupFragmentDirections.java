/*
 * Static factories turn each navigation action leaving the setup screen into a NavDirections
 * object that carries no arguments, ready to pass to a NavController.
 */
package com.braveria.player.presentation.setup;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.braveria.player.R;

public class SetupFragmentDirections {
  /**
   * The constructor is private, so the class is never instantiated and serves only as a holder for
   * its static factories.
   */
  private SetupFragmentDirections() {
  }

  public static NavDirections actionSetupFragmentToPlaylistFragment() {
    return new ActionOnlyNavDirections(R.id.action_setupFragment_to_playlistFragment);
  }

  public static NavDirections actionSetupFragmentToPasswordFragment2() {
    return new ActionOnlyNavDirections(R.id.action_setupFragment_to_passwordFragment2);
  }
}
