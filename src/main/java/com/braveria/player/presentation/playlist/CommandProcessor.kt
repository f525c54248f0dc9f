/*
 * Binds a command id and topic name to the view model so that a later suspending call passes both
 * to processCommandSY.
 */
package com.braveria.player.presentation.playlist

internal class CommandProcessor(private val model: PlaylistViewModel, private val commandId: String, private val topicName: String) {
    suspend operator fun invoke() {
        model.processCommandSY(commandId, topicName)
    }
}
