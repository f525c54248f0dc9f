/*
 * Declares a use case that returns the list of local media as a Flow wrapped in LocalResource.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.LocalMedia
import kotlinx.coroutines.flow.Flow

interface GetLocalMediasUseCase {

    operator fun invoke(): Flow<LocalResource<List<LocalMedia>>>

}
