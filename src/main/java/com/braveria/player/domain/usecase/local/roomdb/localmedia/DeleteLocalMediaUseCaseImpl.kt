/*
 * Deletes one local media entry by passing its uuid to RoomRepository.deleteLocalMedia and
 * suspending until that call returns.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject

class DeleteLocalMediaUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : DeleteLocalMediaUseCase {

    override suspend operator fun invoke(uuid: String) {
        return repo.deleteLocalMedia(uuid)
    }

}
