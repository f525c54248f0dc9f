/*
 * Applies a fetched settings response. It converts the response, publishes it together with the
 * command id as command state, and persists it as JSON under "settings". On devices whose
 * manufacturer is VESTEL, it also turns the schedules into device commands.
 */
package com.braveria.player.presentation.playlist

import android.os.Build
import com.google.gson.Gson
import com.braveria.player.common.Extensions.createSchedulingCommands
import com.braveria.player.common.Extensions.toSettingResponse
import com.braveria.player.common.state.CommandState
import com.braveria.player.common.state.UpdateSettingsState
import com.braveria.player.data.dto.GetSettingsResponse

class SettingsUpdate(
    private val response: GetSettingsResponse,
    private val model: PlaylistViewModel,
    private val commandId: String,
    private val topicName:String
) {
    suspend fun execute() {
        val settings = response.toSettingResponse()

        // postValue delivers asynchronously, so observers may see the new state after the settings
        // are stored.
        model._commandState.postValue(
            CommandState(
                updateSettingsCommandState = UpdateSettingsState(commandId,settings)
            )
        )
        model.putStringUseCase("settings", Gson().toJson(settings))
        // Uppercasing makes the manufacturer match case-insensitive, e.g. "Vestel" matches; each
        // command is processed in order with the same command id and topic.
        if (Build.MANUFACTURER.uppercase() == "VESTEL") {
            val commands = settings.schedules.createSchedulingCommands()

            commands.forEach { command ->
                model.processCommandVL(commandId,topicName,command)
            }
        }

    }
}
