/*
 * Looks up one program by handing its id to RoomRepository.getProgram and returning that Flow
 * untouched.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetProgramUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : GetProgramUseCase {

    /**
     * This is declared suspend, but it only hands back the Flow; values are received only when the
     * caller collects it.
     */
    override suspend operator fun invoke(programId: String): Flow<LocalResource<ProgramEntities>> {
        return repo.getProgram(programId)
    }

}
