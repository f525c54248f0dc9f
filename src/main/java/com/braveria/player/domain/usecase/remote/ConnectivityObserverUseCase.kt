/*
 * Declares a callable that supplies a flow of connectivity states for callers to collect.
 */
package com.braveria.player.domain.usecase.remote

import com.braveria.player.common.ConnectivityObserver
import kotlinx.coroutines.flow.Flow

interface ConnectivityObserverUseCase {

    operator fun invoke(): Flow<ConnectivityObserver.ConnectivityState>
}
