/*
 * Returns stored programs by calling RoomRepository.getPrograms, the read that takes no argument.
 * The result is the Flow that method produces, not a lookup of a single program.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetScenesUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : GetScenesUseCase {

    override suspend operator fun invoke(): Flow<LocalResource<ProgramEntities>> {
        return repo.getPrograms()
    }

}
