/*
 * Sends text over the shared slaveClient only when it exists and reports itself open; otherwise it
 * logs a notice and drops the message.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl

internal class SendMessageAction(private val message: String) {

    suspend fun run() {
        // The isOpen != true test also covers a null client, because the safe call then yields
        // null.
        if (CreateWsClientSessionUseCaseImpl.slaveClient == null ||
            CreateWsClientSessionUseCaseImpl.slaveClient?.isOpen != true
        ) {
            Extensions.createLog("PlaylistViewModel", isError = true, message = SendNotOpenMessage)
        } else {
            CreateWsClientSessionUseCaseImpl.slaveClient?.send(message)
        }
    }
}
