/*
 * Pushes every connectivity state from the collected flow into the view model's _connectivityState
 * with postValue, so emit may run off the main thread while observers still receive values there.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.ConnectivityObserver
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityStatusCollector(private val model: PlaylistViewModel) :
    FlowCollector<ConnectivityObserver.ConnectivityState> {
    override suspend fun emit(value: ConnectivityObserver.ConnectivityState) {
        model._connectivityState.postValue(value)
    }
}
