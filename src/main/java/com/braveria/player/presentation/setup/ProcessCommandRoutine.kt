/*
 * Binds one command id and topic so processCommandSY can be run later from a coroutine.
 */
package com.braveria.player.presentation.setup

class ProcessCommandRoutine(
    private val viewModel: SetupViewModel,
    private val commandId: String,
    private val topicName: String
) {

    suspend fun run() {
        viewModel.processCommandSY(commandId, topicName)
    }
}
