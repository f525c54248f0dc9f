/*
 * Clears local media by delegating straight to RoomRepository.clearLocalMedias, with no arguments
 * and no extra logic.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class ClearLocalMediasUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : ClearLocalMediasUseCase {

    override suspend operator fun invoke() {
        return repo.clearLocalMedias()
    }

}
