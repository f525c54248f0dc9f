package com.braveria.player.common.state

import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter

/**
 * turn_on / turn_off for a screen the app cannot switch itself: off stops the playback and leaves
 * the screen empty, on starts the program again.
 */
data class TurnOnOffCommandState(val commandId: String, val isON: Boolean) {
    private val command get() = if (isON) "turn_on" else "turn_off"

    fun handleTurnOnOff(viewModel: PlaylistViewModel, adapter: FoldersAdapter) {
        OctopusMqtt.waitingRespondCommands[command]?.let {
            if (isON) {
                viewModel.getProgram()
            } else {
                // A null token removes every pending callback and message of the program's
                // handler.
                viewModel.programState.value?.handler?.removeCallbacksAndMessages(null)
                // An empty list leaves nothing on screen.
                adapter.submitList(null) {}
            }
            // Both directions are answered with success, and only after the action has run.
            mqtt?.makeReply(true, commandId, command)
        }
    }

    /**
     * On the setup screen nothing plays, so the command is only answered.
     */
    fun handleTurnOnOff() {
        OctopusMqtt.waitingRespondCommands[command]?.let { mqtt?.makeReply(true, commandId, command) }
    }
}
