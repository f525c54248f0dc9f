/*
 * Picks the program source: one stored waiting-program JSON value, or the scenes flow, each
 * handled by its own collector.
 */
package com.braveria.player.presentation.playlist

import kotlinx.coroutines.flow.take

internal suspend fun PlaylistViewModel.runGetProgram(isWaitingProgram: Boolean) {
    when (isWaitingProgram) {
        true -> {
            // take(1) ends collection after the first stored value.
            getStringUseCase(key = "waiting_program").take(1).collect(
                WaitingProgramCollector(this)
            )
        }

        false -> {
            getScenesUseCase().collect(
                ProgramStateCollector(this)
            )
        }
    }
}
