/*
 * Parses each non-null JSON string from the flow into a settings entity. It then publishes that
 * entity as an update-settings command for the view model's observers, and it only logs input that
 * fails to parse.
 */
package com.braveria.player.presentation.playlist

import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.state.CommandState
import com.braveria.player.common.state.UpdateSettingsState
import com.braveria.player.domain.entity.SettingEntity

import kotlinx.coroutines.flow.FlowCollector

internal class RatioSettingCollector(private val model: PlaylistViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null values are skipped without posting anything.
        value ?: return
        try {
            val setting = Gson().fromJson(value, SettingEntity::class.java)
            model._commandState.postValue(CommandState(updateSettingsCommandState = UpdateSettingsState(settingEntity = setting)))
        } catch (exception: Exception) {
            Extensions.createLog("PlaylistViewModel") { exception.getMessage() }
        }
    }
}
