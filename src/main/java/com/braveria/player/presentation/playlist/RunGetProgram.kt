package com.braveria.player.presentation.playlist

/**
 * Picks the source: true reads the saved waiting-program JSON, and false reads stored scenes from
 * the use case.
 */
internal suspend fun PlaylistViewModel.runGetProgram(isWaitingProgram: Boolean) {
    when (isWaitingProgram) {
        true -> {
            getStringUseCase(key = "waiting_program").collect(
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
