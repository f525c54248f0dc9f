/*
 * Handles each emitted program JSON string. A null value resets pairing state, requests a restart
 * and stops downloads. Otherwise local media is refreshed first, then the parsed programs replace
 * the stored ones and loading starts.
 */
package com.braveria.player.presentation.playlist

import com.google.gson.Gson
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.domain.entity.ProgramEntities
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.take

class ProgramCollector(
    private val model: PlaylistViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if(value == null){
            PlaylistViewModel.firstProgramHasError = true
            model.clearProgramsUseCase.invoke()
            model.clearLocalMediasUseCase.invoke()
            model.putStringUseCase.invoke("is_paired", "false")
            model._needToRestart.update { true }
            model.cancelAllDownloads()
            return
        }
        try {
            // take(1) reads only the current stored value, so collect returns before the programs
            // are updated below.
            model.getStringUseCase.invoke("local_media").take(1).collect(
                LocalMediaCollector(model)
            )

            val programEntityGson = Gson().fromJson(value, ProgramEntities::class.java)
            // Programs with no folder items are ignored, keeping the stored programs and waiting
            // downloads.
            if(programEntityGson.folderItemEntity.isNotEmpty()) {

                PlaylistViewModel.downloadProgressStateRetriever?.clearWaitingDownloads()
                model.clearProgramsUseCase.invoke()
                model.addProgramsUseCase.invoke(programEntityGson)
                // Runs only after the new programs are stored.
                model.getProgram()
            }
        } catch (e: java.lang.Exception){
            createLog(tag = "PlaylistViewModel", logLineNumber = true, message = ErrorMessage(e))

        }
    }
}
