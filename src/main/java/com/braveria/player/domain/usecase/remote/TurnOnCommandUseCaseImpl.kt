/*
 * Fulfils the turn-on use case by returning the repository's turn-on flow unchanged, so every
 * loading, success and error state comes from the repository.
 */
package com.braveria.player.domain.usecase.remote

import com.braveria.player.common.NetworkResource
import com.braveria.player.domain.repository.SignageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class TurnOnCommandUseCaseImpl @Inject constructor(
    private val repository: SignageRepository
) : TurnOnCommandUseCase {
    override operator fun invoke(): Flow<NetworkResource<Unit>> {
        return repository.sendTurnOnCommand()
    }
}
