/*
 * Turns a settings response into a setting entity and saves it as JSON under the "settings" key.
 * On matching devices, it then passes each scheduling command built from the entity to the view
 * model, using the caller's command id and topic.
 */
package com.braveria.player.presentation.setup

import android.os.Build

import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.data.dto.GetSettingsResponse
import com.braveria.player.domain.entity.SettingEntity

internal class ApplySettingsTask(
    private val response: GetSettingsResponse,
    private val model: SetupViewModel,
    private val commandId: String,
    private val topicName: String
) {
    suspend fun run() {
        val entity: SettingEntity = Extensions.toSettingResponse(response)
        // The JSON is saved on every device, before the manufacturer check runs.
        model.putStringUseCase("settings", Gson().toJson(entity))
        // Vestel devices get the schedules applied as device commands; the caller replies to the
        // command (saveUpdateSettings)
        if (Build.MANUFACTURER.uppercase() == "VESTEL") {
            val commandList = Extensions.createSchedulingCommands(entity.schedules)
            for (command in commandList) {
                model.processCommandVL(commandId, topicName, command)
            }
        }
    }
}
