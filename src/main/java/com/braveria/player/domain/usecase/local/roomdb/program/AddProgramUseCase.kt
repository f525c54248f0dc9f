/*
 * Declares a suspend use case that saves a ProgramEntities value.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import com.braveria.player.domain.entity.ProgramEntities

interface AddProgramUseCase {

    suspend operator fun invoke(programEntities: ProgramEntities)

}
