/*
 * Parses each emitted JSON string into a ConfigurationState with Gson and copies its resource URL
 * and MQTT connection fields into the shared OctopusApp and ServiceConstants values, which later
 * readers then see.
 */
package com.braveria.player.presentation.playlist

import com.google.gson.Gson
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions
import com.braveria.player.common.ServiceConstants
import com.braveria.player.common.state.ConfigurationState
import kotlinx.coroutines.flow.FlowCollector

object ConfigurationSettingsCollector : FlowCollector<String?> {

    override suspend fun emit(json: String?) {
        try {

            // A null emission changes nothing, so the values stored earlier stay in effect.
            if (json != null) {
                val configurationState = Gson().fromJson(json, ConfigurationState::class.java)
                OctopusApp.STORAGE_URL = configurationState.resourceUrl
                ServiceConstants.MQTT_URL = configurationState.mqttUrl
                ServiceConstants.MQTT_USERNAME = configurationState.mqttUsername
                ServiceConstants.MQTT_PASSWORD = configurationState.mqttPassWord
                ServiceConstants.MQTT_PORT = configurationState.mqttPort
            }
        } catch (e: Exception) {
            // Failures are only logged, and any fields assigned before the failure keep their new
            // values.
            Extensions.createLog("PlaylistViewModel") { e.message }
        }
    }
}
