/*
 * Publishes the MQTT client's connection result into the view model's connectivity state.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.ConnectivityObserver
import com.braveria.player.data.api.OctopusMqtt

class MqttConnectionStatusListener(private val viewModel: SetupViewModel) : Function2<Boolean, OctopusMqtt, Unit> {

    override fun invoke(isServerConnected: Boolean, mqtt: OctopusMqtt) {
        // Keeps the current network status and replaces only the server flag and client; with no
        // value yet, Available is assumed.
        viewModel._connectivityState.postValue(
            ConnectivityObserver.ConnectivityState(
                viewModel._connectivityState.value?.status ?: ConnectivityObserver.Status.Available,
                isServerConnected,
                mqtt
            )
        )
    }
}
