/*
 * Holds a view model, command id and topic until invoked, then passes the id and topic to
 * processCommandSY in one suspending call.
 */
package com.braveria.player.presentation.playlist

internal class CommandProcessorA(private val model: PlaylistViewModel, private val commandId: String, private val topicName: String) {
    suspend operator fun invoke() {
        model.processCommandSY(commandId, topicName)
    }
}
