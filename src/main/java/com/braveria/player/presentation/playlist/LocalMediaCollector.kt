/*
 * Replaces the stored local media with the list parsed from each emitted JSON string; a null value
 * or a null or empty parse result leaves the store unchanged.
 */
package com.braveria.player.presentation.playlist

import com.google.gson.Gson
import com.braveria.player.domain.entity.LocalMedia
import kotlinx.coroutines.flow.FlowCollector

class LocalMediaCollector(
    private val model: PlaylistViewModel
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value ?: return
        val localMedias = Gson().fromJson(value, Array<LocalMedia>::class.java)
        // An empty array is ignored rather than clearing, so a [] payload keeps the previous
        // media.
        if (localMedias != null && localMedias.isNotEmpty()) {
            model.clearLocalMediasUseCase.invoke()
            for (item in localMedias){
                model.addLocalMediaUseCase.invoke(item)
            }
        }
    }
}
