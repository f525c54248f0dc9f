package com.braveria.player.presentation.setup

import com.braveria.player.data.api.OctopusMqtt

import kotlinx.coroutines.flow.FlowCollector

class UpdateSoftwareCollector(
    private val viewModel: SetupViewModel,
    private val mqtt: OctopusMqtt
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // The emitted value is the command id. Each emission starts a new read of the stored
        // version code, and this suspends until that flow ends.
        viewModel.getStringUseCase.invoke("upgrade_ver_code_key")
            .collect(UpdateSoftwareResultCollector(value, mqtt, viewModel))
    }
}
