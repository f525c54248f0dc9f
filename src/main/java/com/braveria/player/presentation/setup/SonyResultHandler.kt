/*
 * Turns each NetworkResource emitted by a Sony device call into an MQTT reply or a log entry for
 * one command. Success sends a successful reply and then logs, Loading only logs, and Error sends
 * a failed reply. The handler is built per command, since its command id and topic are fixed at
 * construction.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions
import com.braveria.player.common.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

class SonyResultHandler(
    private val commandId: String,
    private val topicName: String
) : FlowCollector<NetworkResource<Unit>> {
    override suspend fun emit(value: NetworkResource<Unit>) {
        if (value is NetworkResource.Success) {
            // While the shared client is null no reply is sent, but the success log line is still
            // written.
            SetupViewModel.octopusMqtt?.makeReply(
                isSuccess = true,
                commandId = commandId,
                topic = topicName
            )
            Extensions.createLog("SetupViewModel", false, true) { SuccessLogMessage(topicName).invoke() }
        } else if (value is NetworkResource.Loading) {
            Extensions.createLog("SetupViewModel", false, true) { LoadingLogMessage(topicName).invoke() }
        } else if (value is NetworkResource.Error) {
            // A null error message is replaced with a fixed text, so the failed reply always
            // carries one.
            SetupViewModel.octopusMqtt?.makeReply(
                isSuccess = false,
                commandId = commandId,
                topic = topicName,
                msg = value.message ?: "Sony unknown SDK error"
            )
        }
    }
}
