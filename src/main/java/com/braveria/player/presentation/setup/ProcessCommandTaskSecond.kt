/*
 * Passes the command id and topic to processCommandSY, just as ProcessCommandTaskFirst does.
 */
package com.braveria.player.presentation.setup

internal class ProcessCommandTaskSecond(
    private val model: SetupViewModel,
    private val commandId: String,
    private val topicName: String
) {
    suspend fun run() {
        model.processCommandSY(commandId, topicName)
    }
}
