/*
 * Declares a use case that returns stored programs as a Flow of LocalResource and takes no filter
 * argument.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.ProgramEntities
import kotlinx.coroutines.flow.Flow

interface GetScenesUseCase {

    suspend operator fun invoke(): Flow<LocalResource<ProgramEntities>>

}
