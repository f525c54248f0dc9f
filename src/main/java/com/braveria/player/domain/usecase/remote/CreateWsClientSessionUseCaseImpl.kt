package com.braveria.player.domain.usecase.remote

import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.createWsUrl
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.data.api.SlaveClient
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import org.java_websocket.client.WebSocketClient

class CreateWsClientSessionUseCaseImpl @Inject constructor() : CreateWsClientSessionUseCase {

    companion object {
        const val TAG = "CreateWsClientSessionUseCase"

        /**
         * Shared across every instance and collector; it stays set after a successful connect and
         * is reused on later ticks.
         */
        var slaveClient: WebSocketClient? = null
    }

    override fun invoke(viewModel: PlaylistViewModel): Flow<WebSocketClient?> {
        return flow {
            // Every 10 seconds emits the shared client, creating a new one while none is connected,
            // or null when no client could connect on that attempt
            while (currentCoroutineContext().isActive) {
                val masterClient = try {
                    // The master connects to its own local address, and other devices use the
                    // address held by PlaylistViewModel.
                    val masterIpAddress = if (PlaylistFragment.IS_MASTER == true)
                        Extensions.getLocalIpAddress() else PlaylistViewModel.IP_ADDRESS

                    slaveClient ?: run {
                        masterIpAddress?.createWsUrl(Constants.WS_PORT)?.let { url ->
                            SlaveClient(url, viewModel).apply {
                                // connectBlocking suspends nothing and blocks the collecting
                                // thread until the handshake ends.
                                if (connectBlocking()) {
                                    // Requests the current folder only once a new connection has
                                    // opened.
                                    viewModel.getCurrentFolder(false)
                                    slaveClient = this
                                } else {
                                    // Closes this client and clears the shared one so the next
                                    // tick tries to connect again.
                                    close()
                                    slaveClient = null
                                }
                            }
                        } ?: run {
                            TAG.createLog(isException = true) { "Ip address is not found." }
                            null
                        }
                    }
                } catch (e: Exception) {
                    TAG.createLog(isError = true) { e.getMessage() }
                    null
                }

                // Emitted outside the try, so a collector that stops or fails is not caught here.
                emit(masterClient?.takeIf { it.isOpen })

                // Waits 10 seconds between attempts, also after a failure.
                delay(10000)
            }
        }
    }
}
