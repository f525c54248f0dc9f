/*
 * Drives an ExoPlayer from its state changes. When idle it calls prepare again, and when buffering
 * it seeks to position 0. When ready it runs the given action, first setting playWhenReady unless
 * onlyPrepare is true.
 */
package com.braveria.player.common

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlaybackStateListener(
    private val onlyPrepare: Boolean,
    private val player: ExoPlayer,
    private val doAction:()->Unit
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> player.prepare()
            // This runs on every buffering transition, so a rebuffer in the middle of playback
            // also jumps back to the start.
            Player.STATE_BUFFERING -> player.seekTo(0)
            Player.STATE_READY -> {
                if (!onlyPrepare){
                    player.playWhenReady = true
                    doAction()
                }else doAction()
            }
        }

    }
}
