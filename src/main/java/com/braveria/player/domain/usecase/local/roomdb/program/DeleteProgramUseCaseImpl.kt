/*
 * Deletes one program by forwarding its id to RoomRepository.deleteProgram and suspending until
 * that call returns.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class DeleteProgramUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : DeleteProgramUseCase {

    override suspend operator fun invoke(programId: String) {
        return repo.deleteProgram(programId)
    }

}
