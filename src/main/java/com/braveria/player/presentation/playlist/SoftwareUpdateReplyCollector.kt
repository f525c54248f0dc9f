/*
 * Turns the stored version code into an update_software reply over MQTT for the given command id,
 * then clears the view model's update info.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.data.api.OctopusMqtt
import kotlinx.coroutines.flow.FlowCollector

internal class SoftwareUpdateReplyCollector(private val commandId: String?, private val mqtt: OctopusMqtt, private val model: PlaylistViewModel) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null or non-numeric stored value yields null, so no reply is sent and the update info
        // is left in place.
        val code = value?.toIntOrNull()
        if (code != null) {
            if (commandId != null) {
                // A stored version code below 107 is reported as a successful update
                if (107 > code) {
                    mqtt.makeReply(true, commandId, "update_software")
                } else {
                    // Example: a stored value of "107" or "150" takes this branch and replies with
                    // the text Update failed!
                    mqtt.makeReply(false, commandId, "update_software", "Update failed!")
                }
            }
            // Runs whenever the code parses, even when commandId is null and no reply was sent.
            model.clearUpdateSoftwareInfo()

        }
    }
}
