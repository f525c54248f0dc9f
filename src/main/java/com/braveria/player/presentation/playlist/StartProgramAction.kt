/*
 * Replaces the stored programs with those built from the response scenes, then starts playback
 * through the model and returns its Job.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions
import com.braveria.player.data.dto.GetInfoResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class StartProgramAction(
    private val response: GetInfoResponse,
    private val model: PlaylistViewModel
) {


    suspend fun run(scope: CoroutineScope): Job {
        val scenes = response.scenes
        // Awaiting right away makes clearing finish before the new entries are added, so the fresh
        // programs are not wiped.
        val clearJob = scope.async { ClearJobAction(model).run() }
        clearJob.await()
        model.addProgramsUseCase(Extensions.getProgramEntities(data = scenes))
        return model.getProgram()
    }
}
