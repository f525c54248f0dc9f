/*
 * Bundles the resource storage URL and the MQTT connection settings into one immutable value whose
 * defaults come from app-wide constants.
 */
package com.braveria.player.common.state

import com.braveria.player.OctopusApp
import com.braveria.player.common.ServiceConstants
import com.braveria.player.presentation.setup.state.DeviceRegisterState

data class ConfigurationState(
    val resourceUrl : String = OctopusApp.STORAGE_URL,
    val mqttUrl : String = ServiceConstants.createMqttBaseUrl(DeviceRegisterState.SCREEN_TAG),
    val mqttPort : String = ServiceConstants.MQTT_PORT,
    val mqttUsername : String = ServiceConstants.MQTT_USERNAME,
    val mqttPassWord : String = ServiceConstants.MQTT_PASSWORD
)
