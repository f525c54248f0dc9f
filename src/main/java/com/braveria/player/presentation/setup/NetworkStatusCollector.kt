/*
 * Pushes each network state from a flow into the view model's connectivity state.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.ConnectivityObserver

import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusCollector(private val viewModel: SetupViewModel) : FlowCollector<ConnectivityObserver.ConnectivityState> {

    override suspend fun emit(value: ConnectivityObserver.ConnectivityState) {
        // The whole state, server flag included, is replaced by the emitted value.
        viewModel._connectivityState.postValue(value)
    }
}
