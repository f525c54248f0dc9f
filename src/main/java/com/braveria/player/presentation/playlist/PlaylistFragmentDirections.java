/*
 * Builds the navigation action from the playlist screen to the password screen, with no arguments.
 */
package com.braveria.player.presentation.playlist;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.braveria.player.R;

public class PlaylistFragmentDirections {
  private PlaylistFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPlaylistFragmentToPasswordFragment2() {
    // A fresh object per call, whose argument bundle is always empty.
    return new ActionOnlyNavDirections(R.id.action_playlistFragment_to_passwordFragment2);
  }
}
