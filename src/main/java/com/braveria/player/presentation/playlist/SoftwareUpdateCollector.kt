/*
 * Takes each emitted value as the update command id, reads the stored upgrade_ver_code_key value,
 * and passes both to SoftwareUpdateReplyCollector, which sends the MQTT reply.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.data.api.OctopusMqtt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take

internal class SoftwareUpdateCollector(private val model: PlaylistViewModel, private val mqtt: OctopusMqtt) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // take(1) ends the inner collection after the first stored value, so emit returns instead
        // of waiting for later changes to the key.
        model.getStringUseCase.invoke("upgrade_ver_code_key").take(1).collect(
            SoftwareUpdateReplyCollector(
                value,
                mqtt,
                model
            )
        )
    }
}
