/*
 * Contract for sending a turn-off command, returned as a flow of network results.
 */
package com.braveria.player.domain.usecase.remote

import com.braveria.player.common.NetworkResource
import kotlinx.coroutines.flow.Flow

interface TurnOffCommandUseCase {
    operator fun invoke(): Flow<NetworkResource<Unit>>
}
