/*
 * Replies to an update_software command based on a stored version code, then clears the stored
 * update info.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.data.api.OctopusMqtt

import kotlinx.coroutines.flow.FlowCollector

class UpdateSoftwareResultCollector(
    private val commandId: String?,
    private val mqtt: OctopusMqtt,
    private val viewModel: SetupViewModel
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null or non-numeric text sends no reply and clears nothing; "106" succeeds, and "107"
        // fails with a message.
        value?.toIntOrNull()?.let {
            // Success only if the recorded version code is below 107
            if (107 > it) {
                // Without a command id no reply goes out, but clearing still runs.
                commandId?.let { id ->
                    mqtt.makeReply(true, id, "update_software")
                }
            } else {
                commandId?.let { id ->
                    mqtt.makeReply(false, id, "update_software", "Update failed!")
                }
            }

            viewModel.clearUpdateSoftwareInfo()
        }
    }
}
