/*
 * Saves a LocalMedia by forwarding it unchanged to RoomRepository.addLocalMedia; the return passes
 * on that call's Unit, so callers resume once the repository finishes.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class AddLocalMediaUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : AddLocalMediaUseCase {

    override suspend operator fun invoke(localMedia: LocalMedia) {
        return repo.addLocalMedia(localMedia)
    }

}
