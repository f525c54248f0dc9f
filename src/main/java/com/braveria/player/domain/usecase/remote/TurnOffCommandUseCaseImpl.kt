/*
 * Fulfils the turn-off use case by returning the repository's turn-off flow unchanged, so every
 * loading, success and error state comes from the repository.
 */
package com.braveria.player.domain.usecase.remote

import com.braveria.player.common.NetworkResource
import com.braveria.player.domain.repository.SignageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class TurnOffCommandUseCaseImpl @Inject constructor(
    private val repository: SignageRepository
) : TurnOffCommandUseCase {
    override operator fun invoke(): Flow<NetworkResource<Unit>> {
        return repository.sendTurnOffCommand()
    }
}
