/*
 * Packs a view model and MQTT client into a no-argument callback that starts the view model's
 * software update check.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.data.api.OctopusMqtt

class CheckUpdateSoftwareAction(
    private val viewModel: SetupViewModel,
    private val mqtt: OctopusMqtt
) : () -> Unit {
    override fun invoke() {
        viewModel.checkUpdateSoftware(mqtt = mqtt)
    }
}
