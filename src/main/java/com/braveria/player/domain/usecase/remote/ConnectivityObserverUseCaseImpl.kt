/*
 * Supplies connectivity states by building a NetworkConnectivityObserver from the injected
 * Application and returning the flow from its observe call.
 */
package com.braveria.player.domain.usecase.remote

import android.app.Application
import com.braveria.player.common.ConnectivityObserver
import com.braveria.player.common.NetworkConnectivityObserver
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ConnectivityObserverUseCaseImpl @Inject constructor(
    private val context: Application
) : ConnectivityObserverUseCase {

    /**
     * Each call builds a new observer, so separate calls never share an observer instance.
     */
    override fun invoke(): Flow<ConnectivityObserver.ConnectivityState> {
        return NetworkConnectivityObserver(context).observe()
    }
}
