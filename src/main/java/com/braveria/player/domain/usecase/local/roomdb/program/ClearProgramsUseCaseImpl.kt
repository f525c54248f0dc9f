/*
 * Clears stored programs by delegating directly to RoomRepository.clearPrograms, with no checks of
 * its own.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class ClearProgramsUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : ClearProgramsUseCase {

    override suspend operator fun invoke() {
        return repo.clearPrograms()
    }

}
