/*
 * Keeps one FolderItemState per adapter position in a StateFlow and fires an item's action once
 * that state has the expected scene index and unique id. postCurrentFolderItemState replaces the
 * entry for a position. handleJob collects the flow on the main dispatcher and, when it finds a
 * matching entry that is not running, posts it as running before calling the action. That posting
 * emits again, but the new entry fails the not-running check, so the same state does not fire the
 * action twice.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.common.Extensions
import com.braveria.player.presentation.playlist.state.FolderItemState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps one state per adapter position and starts an item's action
 * when its state matches the expected scene and unique id.
 */
class FoldersAdapterStates {

    companion object {
        const val TAG = "FolderAdapterStates"
    }

    /**
     * Holds at most one entry per position, because each post drops the old entries that have the
     * same position.
     */
    private val _folderItemStates = MutableStateFlow<List<FolderItemState>>(listOf())

    fun postCurrentFolderItemState(state: FolderItemState, needToReset: Boolean = false) {
        // The new state goes first. A non-running state moves currentIx up by one (2 becomes 3), a
        // running one is kept as it is, and a reset sets currentIx to 1.
        val result =
            mutableListOf<FolderItemState>().also { list ->
                if (!needToReset) {
                    if (!state.isRunning) {
                        list.add(state.copy(currentIx = state.currentIx + 1))
                    } else {
                        list.add(state)
                    }
                } else {
                    list.add(state.copy(currentIx = 1))
                }
            }

        _folderItemStates.update {
            result.addAll(it.filter { it.position != state.position })
            // toSet drops exact duplicates and keeps the order in which entries were first seen.
            result.toSet().toList()
        }
    }

    fun handleJob(
        currentPosition: Int,
        sceneIx: Int,
        uniqueId: String,
        action: (ix: Int, id: Int?) -> Unit
    ): Job {
        // Collecting a StateFlow never completes, so this runs until the returned Job is
        // cancelled. It reacts to the current value first, then to each later change.
        return CoroutineScope(Dispatchers.Main).launch {
            _folderItemStates.collect { list ->
                val item = list.firstOrNull { it.position == currentPosition }

                if (item != null) {
                    if (sceneIx == item.currentSceneIx && uniqueId == item.uniqueId) {
                        if (!item.isRunning && item.position == currentPosition) {
                            // The item is posted with isRunning set, so it is stored without a
                            // currentIx step, and later emissions see it as running and skip the
                            // action.
                            postCurrentFolderItemState(item.copy(isRunning = true))
                            action.invoke(item.currentIx, item.folderId)
                        } else {
                            Extensions.createLog(TAG, enabled = true) {
                                "State position: ${item.position == currentPosition} (pos: ${item.position})"
                            }
                        }
                    } else {
                        Extensions.createLog(TAG, enabled = true) {
                            "Scene index: ${sceneIx == item.currentSceneIx} (pos: ${item.position})"
                        }
                    }
                } else {
                    Extensions.createLog(TAG, enabled = true) {
                        "Not found (pos: $currentPosition)"
                    }
                }
            }
        }
    }

}
