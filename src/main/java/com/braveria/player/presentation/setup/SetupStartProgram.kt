/*
 * Clears the stored programs, optionally adds entities built from the response's scenes, and posts
 * a redirect unless told to wait; any exception is caught and logged rather than rethrown.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions
import com.braveria.player.data.dto.GetInfoResponse

class SetupStartProgram(
    private val response: GetInfoResponse,
    private val viewModel: SetupViewModel,
    private val needToAdd: Boolean,
    private val needToWait: Boolean
) {
    suspend fun start() = try {
        with(response) {
            // Runs first, so with needToAdd false the stored program list is left empty.
            viewModel.clearProgramsUseCase()

            if (needToAdd) {
                viewModel.addProgramsUseCase(Extensions.getProgramEntities(scenes))
            }

            if (!needToWait) {
                viewModel.postNeedToRedirect()
            }
        }
    } catch (exception: Exception) {
        Extensions.createLog(
            TAG, true, message = StartProgramErrorMessage(exception)
        )
    }

    companion object {
        private val TAG = SetupViewModel::class.simpleName.orEmpty()
    }
}
