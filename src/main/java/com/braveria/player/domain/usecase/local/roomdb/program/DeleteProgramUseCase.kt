/*
 * Declares a suspend use case that deletes a program by id.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

interface DeleteProgramUseCase {

    suspend operator fun invoke(programId: String)

}
