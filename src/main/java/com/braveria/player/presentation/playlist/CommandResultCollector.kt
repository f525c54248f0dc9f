/*
 * Turns each NetworkResource state emitted by a command's flow into a reply and a log entry, both
 * keyed by commandId and topicName. Success sends a successful reply and logs, Loading only logs,
 * and Error sends a failed reply.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions
import com.braveria.player.common.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

internal class CommandResultCollector(
    private val commandId: String,
    private val topicName: String,
): FlowCollector<NetworkResource<Unit>> {
    override suspend fun emit(value: NetworkResource<Unit>) {
        when (value) {
            is NetworkResource.Success<Unit> -> {
                // Because of the safe call, no reply is sent while PlaylistViewModel.octopusMqtt
                // is null, but the log entry is still written.
                PlaylistViewModel.octopusMqtt?.makeReply(isSucceed = true, commandId = commandId, command = topicName)
                Extensions.createLog(
                    "PlaylistViewModel",
                    isError = true,
                    message = SuccessLogMessage(topicName = topicName)
                )
            }
            is NetworkResource.Loading<Unit> -> {
                Extensions.createLog(
                    "PlaylistViewModel",
                    isError = true,
                    message = LoadingLogMessage(topicName = topicName)
                )
            }
            is NetworkResource.Error<Unit> -> {
                // The failure reply carries the error's message, or a fixed fallback text when
                // that message is null.
                PlaylistViewModel.octopusMqtt?.makeReply(
                    isSucceed = false,
                    commandId = commandId,
                    command = topicName,
                    message = value.message ?: "Sony unknown SDK error"
                )
            }
        }
    }
}
