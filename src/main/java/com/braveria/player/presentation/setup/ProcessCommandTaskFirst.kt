/*
 * Runs a command step by passing its command id and topic to processCommandSY.
 */
package com.braveria.player.presentation.setup

internal class ProcessCommandTaskFirst(
    private val model: SetupViewModel,
    private val commandId: String,
    private val topicName: String
) {
    suspend fun run() {
        model.processCommandSY(commandId, topicName)
    }
}
