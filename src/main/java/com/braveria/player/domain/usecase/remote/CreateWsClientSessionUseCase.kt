/*
 * Declares a callable that takes the playlist view model and yields a flow of nullable WebSocket
 * clients.
 */
package com.braveria.player.domain.usecase.remote

import com.braveria.player.presentation.playlist.PlaylistViewModel
import kotlinx.coroutines.flow.Flow
import org.java_websocket.client.WebSocketClient

interface CreateWsClientSessionUseCase {

    operator fun invoke(viewModel: PlaylistViewModel): Flow<WebSocketClient?>
}
