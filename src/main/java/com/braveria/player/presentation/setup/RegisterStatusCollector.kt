package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions.getOrWriteNull
import com.braveria.player.data.dto.RefreshTokenResponse
import com.braveria.player.presentation.setup.state.DeviceRegisterState

import kotlinx.coroutines.flow.FlowCollector

class RegisterStatusCollector(private val viewModel: SetupViewModel) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null or empty tag means no registration yet: the loading state is shown and the
        // screen asks for a new tag (needToRegister runs registerDevice).
        if (value.isNullOrEmpty()) {
            viewModel._deviceRegisterState.value = DeviceRegisterState(
                needToRegister = true,
                isLoading = true
            )
        } else {
            val model = RefreshTokenResponse(
                screenTag = value
            )
            // Configuration is requested before the registered state is published.
            viewModel.getConfigurationSettings()
            viewModel._deviceRegisterState.value = DeviceRegisterState(
                success = RefreshTokenResponse(model.refreshToken.getOrWriteNull(), model.screenTag, model.token.getOrWriteNull()),
                isLoading = false
            )
            // The command listener is created only once a non-empty screen tag is received.
            viewModel.createCommandListener(value)
        }
    }
}
