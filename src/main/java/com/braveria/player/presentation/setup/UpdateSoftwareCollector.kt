package com.braveria.player.presentation.setup

import com.braveria.player.data.api.OctopusMqtt

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take

class UpdateSoftwareCollector(
    private val viewModel: SetupViewModel,
    private val mqtt: OctopusMqtt
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // The emitted value is the command id. Each emission starts a new read of the stored
        // version code, and this suspends until that flow ends.
        // One value only: a later write (a new update_software command) is not answered as this one.
        viewModel.getStringUseCase.invoke("upgrade_ver_code_key").take(1)
            .collect(UpdateSoftwareResultCollector(value, mqtt, viewModel))
    }
}
