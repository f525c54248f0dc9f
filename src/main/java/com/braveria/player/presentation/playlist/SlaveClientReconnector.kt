/*
 * Reacts to each emitted WebSocketClient by checking the shared slaveClient in
 * CreateWsClientSessionUseCaseImpl instead of the emitted client.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import kotlinx.coroutines.flow.FlowCollector
import org.java_websocket.client.WebSocketClient

internal object SlaveClientReconnector : FlowCollector<WebSocketClient> {
    override suspend fun emit(client: WebSocketClient) {
        // Reconnect if slave client is closed
        if(CreateWsClientSessionUseCaseImpl.slaveClient?.isClosed == true) {
            // A null or still-open slaveClient fails the check above, so no reconnect is
            // attempted.
            CreateWsClientSessionUseCaseImpl.slaveClient?.reconnect()
        }
    }
}
