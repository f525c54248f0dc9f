/*
 * Saves programs by forwarding the ProgramEntities value unchanged to RoomRepository.addProgram;
 * the caller suspends until the repository's write returns.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class AddProgramUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : AddProgramUseCase {

    override suspend operator fun invoke(programEntities: ProgramEntities) {
        return repo.addProgram(programEntities)
    }

}
