/*
 * Declares a suspend use case that clears stored programs.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

interface ClearProgramsUseCase {

    suspend operator fun invoke()

}
