/*
 * Wraps the model's clearProgramsUseCase call so it can run inside a coroutine.
 */
package com.braveria.player.presentation.playlist

internal class ClearJobAction(private val model: PlaylistViewModel) {

    suspend fun run() {
        model.clearProgramsUseCase()
    }
}
