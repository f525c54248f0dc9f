package com.braveria.player.presentation.playlist

/**
 * Whether a player is ready; PlaylistViewModel.remoteControl ignores commands until it is.
 */
object ExoPlayerController {
    /**
     * Process-wide and shared by every player; it turns false again only when set so.
     */
    var isInitialized = false
}
