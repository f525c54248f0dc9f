/*
 * Collects configuration JSON from a flow and copies the parsed storage URL and MQTT connection
 * settings into global static fields. A null value is skipped, and JSON that fails to parse is
 * logged rather than thrown. Later MQTT or storage code reads these fields, so they must be set
 * before it runs.
 */
package com.braveria.player.presentation.setup

import com.google.gson.Gson
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions
import com.braveria.player.common.ServiceConstants
import com.braveria.player.common.state.ConfigurationState
import kotlinx.coroutines.flow.FlowCollector

object ConfigurationCollector : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            try {
                // All five fields are assigned only after parsing succeeds, so malformed JSON
                // leaves every earlier value in place. Gson does not reject fields missing from
                // the JSON.
                val config = Gson().fromJson(
                    value,
                    ConfigurationState::class.java
                )
                OctopusApp.STORAGE_URL = config.resourceUrl
                ServiceConstants.MQTT_URL = config.mqttUrl
                ServiceConstants.MQTT_PORT = config.mqttPort
                ServiceConstants.MQTT_USERNAME = config.mqttUsername
                ServiceConstants.MQTT_PASSWORD = config.mqttPassWord
            } catch (e: Exception) {
                Extensions.createLog("SetupViewModel") { ConfigurationErrorMessage(e).invoke() }
            }
        }
    }
}
