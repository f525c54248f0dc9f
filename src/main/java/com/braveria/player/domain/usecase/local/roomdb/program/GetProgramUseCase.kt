/*
 * Declares a use case that looks up one program by id and returns a Flow of LocalResource.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.ProgramEntities
import kotlinx.coroutines.flow.Flow

interface GetProgramUseCase {

    suspend operator fun invoke(programId: String): Flow<LocalResource<ProgramEntities>>

}
