package com.braveria.player.presentation.playlist;

/**
 * Lets the fragment component inject fields into PlaylistFragment.
 */
public interface PlaylistFragment_GeneratedInjector {
  void injectPlaylistFragment(PlaylistFragment playlistFragment);
}
