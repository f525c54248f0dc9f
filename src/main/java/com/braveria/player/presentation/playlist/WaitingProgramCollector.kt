/*
 * Applies a program delivered as stored JSON. It replaces all saved programs with the parsed
 * scenes and starts media downloads. It then follows the same reply-and-refresh path as the scenes
 * collector.
 */
package com.braveria.player.presentation.playlist

import com.google.gson.Gson
import com.braveria.player.common.Extensions.getProgramEntities
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal class WaitingProgramCollector(private val model: PlaylistViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value ?: return
        val getInfoResponse = Gson().fromJson(value, GetInfoResponse::class.java)
        // Clearing before adding means the saved programs end up matching only this response.
        model.clearProgramsUseCase()

        val programEntities = getInfoResponse.scenes.getProgramEntities()
        model.addProgramsUseCase(programEntities)
        model.downloadAndSaveMediaFiles(programEntities.folderItemEntity)

        // Stops unless the download flag is exactly false, which leaves any pending command
        // unanswered.
        if (DownloadProgressStateRetriever.isDownload != false) return

        val command =
            OctopusMqtt.waitingRespondCommands["update_program"] ?: run {
                // With no pending update_program command, the code only refreshes the folder and
                // sends no reply.
                model.getCurrentFolder(false)
                return
            }

        model.putStringUseCase(key = "is_paired", value = "true")
        PlaylistViewModel.octopusMqtt?.makeReply(true, command, "update_program")
        model.getCurrentFolder(false)
    }
}
