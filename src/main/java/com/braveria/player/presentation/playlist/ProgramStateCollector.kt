/*
 * Handles each program result from the scenes flow. A success starts saving media for its folder
 * items. When the download flag reads exactly false, it answers any waiting update_program command
 * over MQTT and then refreshes the current folder. Errors are logged and merged into the view
 * model's program state.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions
import com.braveria.player.common.LocalResource
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.presentation.playlist.state.ProgramState

import kotlinx.coroutines.flow.FlowCollector

internal class ProgramStateCollector(private val model: PlaylistViewModel) :
    FlowCollector<LocalResource<ProgramEntities>> {
    override suspend fun emit(value: LocalResource<ProgramEntities>) {
        when (value) {
            is LocalResource.Success -> {
                // A success without data is ignored, so nothing is downloaded, replied to or
                // refreshed.
                value.data ?: return

                model.downloadAndSaveMediaFiles(value.data.folderItemEntity)

                // Null counts as still downloading, so only an explicit false lets the code go on.
                if (DownloadProgressStateRetriever.isDownload != false) return

                val command =
                    OctopusMqtt.waitingRespondCommands["update_program"] ?: run {
                        // With no pending update_program command, the folder is still refreshed,
                        // but no pairing flag or reply is sent.
                        model.getCurrentFolder(false)
                        return
                    }

                // The device is stored as paired before the successful reply is sent.
                model.putStringUseCase(key = "is_paired", value = "true")
                PlaylistViewModel.octopusMqtt?.makeReply(true, command, "update_program")
                model.getCurrentFolder(false)
            }
            is LocalResource.Error -> {
                Extensions.createLog("PlaylistViewModel", true) { value.message }
                // Keeps the other fields of any existing state; with no state yet, a fresh one
                // carries only the message.
                model._programState.postValue(
                    model._programState.value?.copy(
                        errorMessage = value.message
                    ) ?: ProgramState(
                        errorMessage = value.message
                    )
                )
            }
            else -> Unit
        }
    }
}
