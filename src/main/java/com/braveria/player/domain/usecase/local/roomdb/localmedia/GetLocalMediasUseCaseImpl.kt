/*
 * Exposes stored local media by returning RoomRepository.getLocalMedias directly. Nothing is
 * mapped or filtered, so each LocalResource the repository emits reaches the caller as it is.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.repository.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetLocalMediasUseCaseImpl @Inject constructor(
    private val repo: RoomRepository
) : GetLocalMediasUseCase {

    override operator fun invoke(): Flow<LocalResource<List<LocalMedia>>> {
        return repo.getLocalMedias()
    }

}
