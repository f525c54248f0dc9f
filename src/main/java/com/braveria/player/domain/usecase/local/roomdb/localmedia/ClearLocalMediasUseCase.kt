/*
 * Declares a suspend use case that clears stored local media.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

interface ClearLocalMediasUseCase {

    suspend operator fun invoke()

}
