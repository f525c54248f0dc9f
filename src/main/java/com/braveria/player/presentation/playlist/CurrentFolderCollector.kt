/*
 * Turns a local-media result into the playlist's program state. On success it collects the scenes
 * use case and resolves each folder item's path against the stored media. It then nests items into
 * folders, folders into layouts and layouts into scenes by matching ids, and posts a ProgramState
 * that picks the scene to show. The caller owns the mutable collections passed in; this collector
 * adds to them and never clears them, so entries from earlier runs stay and take part in the
 * matching. Errors are logged, and scene errors are also posted as errorMessage.
 */
package com.braveria.player.presentation.playlist

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.braveria.player.common.Extensions
import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LayoutEntity
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.entity.ScenesItemEntity
import com.braveria.player.presentation.playlist.state.ProgramState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CurrentFolderCollector(
    private val viewModel: PlaylistViewModel,
    private val currentScenes: HashMap<Int, ScenesItemEntity>,
    private val currentItems: MutableList<FolderItemEntity>,
    private val currentFolders: MutableList<FolderEntity>,
    private val currentLayout: MutableList<LayoutEntity>,
    private val needToIncrement: Boolean,
    private val needToUpdate: Boolean,

) : FlowCollector<LocalResource<List<LocalMedia>>> {
    override suspend fun emit(localMedias: LocalResource<List<LocalMedia>>) {
        when (localMedias) {
            is LocalResource.Success -> {
                // Collecting in a new viewModelScope coroutine lets emit return at once. Every
                // later emission of the scenes flow reruns the whole rebuild against the same
                // shared collections.
                viewModel.viewModelScope.launch {
                    viewModel.getScenesUseCase().collect { sc ->
                        when (sc) {
                            is LocalResource.Success -> {
                                // A null payload is treated as a program with no items, folders,
                                // layouts or scenes, so the steps below run on empty lists.
                                val entity = sc.data ?: ProgramEntities(
                                    emptyList(),
                                    emptyList(),
                                    emptyList(),
                                    emptyList()
                                )
                                // Only an empty item list posts false to the warning state;
                                // nothing here ever posts true.
                                if (entity.folderItemEntity.isEmpty()) {
                                    viewModel._warningState.postValue(false)
                                }
                                // Prefer the local file path when the media is stored locally, otherwise keep the URL
                                entity.folderItemEntity.forEach { item ->
                                    currentItems.add(
                                        item.copy(
                                            path = (localMedias.data?.find { media ->
                                                media.fileName == item.url
                                            }?.path ?: item.url)
                                        )
                                    )
                                }


                                // Null folders are dropped. Each folder takes every item in
                                // currentItems with the same folderEntityId, including items added
                                // in earlier runs; with items for folders 1, 1 and 2, folder 1
                                // gets two items.
                                entity.folders.filterNotNull().forEach { f ->
                                    currentFolders.add(
                                        f.copy(
                                            items = currentItems.filter { ti ->
                                                ti.folderEntityId == f.folderEntityId
                                            }
                                        )
                                    )
                                }

                                // Null layouts are dropped, and each layout's sections are all
                                // collected folders sharing its programId.
                                entity.layout.filterNotNull().forEach { t ->
                                    currentLayout.add(
                                        t.copy(
                                            sections = currentFolders.filter { i ->
                                                i.programId == t.programId
                                            }
                                        )
                                    )
                                }

                                // Only the first scene for each programId is kept; scenes with
                                // programIds 7, 7, 9 fill index 0 with program 7 and index 1 with
                                // program 9. Higher indexes left from a longer earlier run are not
                                // removed.
                                val scenes =
                                    entity.scenesItemEntity.distinctBy { it.programId }
                                for ((index, scene) in scenes.withIndex()) {
                                    currentScenes[index] = scene.copy(
                                        layout = currentLayout.filter { i ->
                                            i.programId == scene.programId
                                        }
                                    )
                                }

                                // Reusing the existing state keeps its other fields and its
                                // Handler. A main-looper Handler is created only when no state has
                                // been posted yet.
                                val currentState = viewModel._programState.value
                                val data =
                                    currentState?.copy(
                                        success = entity,
                                        currentScenes = currentScenes.values.toList()
                                    ) ?: ProgramState(
                                        success = entity,
                                        currentScenes = currentScenes.values.toList(),
                                        handler = Handler(Looper.getMainLooper())
                                    )
                                // Advancing needs both a known current index and needToIncrement;
                                // otherwise playback restarts at scene 0.
                                if (data.currentIx != null && needToIncrement) {
                                    val increment = data.currentIx + 1
                                    // Wraps to the start past the last scene. With three scenes
                                    // and currentIx 1, the next index 2 is shown; with currentIx
                                    // 2, the next index 3 is not below the size 3, so index 0 is
                                    // shown.
                                    if (currentScenes.size > increment) {
                                        viewModel._programState.postValue(
                                            data.copy(
                                                currentScene = currentScenes[increment],
                                                currentIx = increment,
                                                needToUpdate = needToUpdate
                                            )
                                        )
                                    } else {
                                        viewModel._programState.postValue(
                                            data.copy(
                                                currentScene = currentScenes[0],
                                                currentIx = 0,
                                                needToUpdate = needToUpdate
                                            )
                                        )
                                    }
                                } else {
                                    // If no scenes were built, currentScenes[0] is null, so the
                                    // posted currentScene is null.
                                    viewModel._programState.postValue(
                                        data.copy(
                                            currentScene = currentScenes[0],
                                            currentIx = 0,
                                            needToUpdate = needToUpdate
                                        )
                                    )
                                }
                            }
                            is LocalResource.Error -> {
                                // This branch logs and reports the scenes result's message.
                                Extensions.createLog("PlaylistViewModel", true) { sc.message }
                                // Keeps the existing state and only sets errorMessage. A fresh
                                // ProgramState holding just the message is used when none exists.
                                viewModel._programState.postValue(
                                    viewModel._programState.value?.copy(
                                        errorMessage = sc.message
                                    )
                                        ?: ProgramState(
                                            errorMessage = sc.message
                                        )
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
            is LocalResource.Error -> {
                // A media error is only logged: scenes are not loaded and no program state is
                // posted.
                Extensions.createLog("PlaylistViewModel", true) { localMedias.message }
            }
            else -> {

            }
        }
    }
}
