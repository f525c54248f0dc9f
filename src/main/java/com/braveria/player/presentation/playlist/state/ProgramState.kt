/*
 * Drives scene rotation for a playlist screen: the state holds the loaded program, the current
 * scene and its sibling scenes, and a Handler that times scene changes. handleNextFolder rebuilds
 * the folder grid for the current scene and then calls handleNextScene, which arms a timer for the
 * scene's duration. When more than one scene exists, a coroutine collects the shared
 * socket-message flow, and handleSocketMessage redraws the grid to the scene index each message
 * names. When the timer fires, sendOrGetNextScene has the master send the next index as JSON,
 * while a null IS_MASTER reloads the current folder instead. The flow and the job list live in the
 * companion, so they are shared by every instance.
 */
package com.braveria.player.presentation.playlist.state

import android.os.Handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Toastie
import com.braveria.player.common.state.WsState
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.entity.ScenesItemEntity
import com.braveria.player.presentation.playlist.PlaylistFragment.Companion.IS_MASTER
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * needToUpdate is the only mutable field; when false, handleNextFolder keeps the grid as it is and
 * only re-arms timing.
 */
data class ProgramState(
    val success: ProgramEntities? = null,
    val errorMessage: String? = null,
    val currentScene: ScenesItemEntity? = null,
    val currentScenes: List<ScenesItemEntity>? = null,
    val currentIx: Int? = null,
    var needToUpdate: Boolean = true,
    val handler: Handler? = null
) {

    fun handleNextFolder(
        viewModel: PlaylistViewModel,
        dialog: Toastie,
        adapter: FoldersAdapter,
        foldersRv: RecyclerView,
        lifecycleOwner: LifecycleOwner
    ) {
        try {
            dialog.dismiss()
            currentScene?.let { item ->
                if (needToUpdate) {
                    // A null currentIx scrolls the adapter to position 0.
                    val scrollIx = currentIx?: 0
                    foldersRv.layoutManager = prepareNewLayoutManager(item)
                    val preparedItems = prepareItems(item)
                    // Submitting null first empties the adapter before the new scene's items
                    // arrive.
                    adapter.submitList(null)
                    adapter.submitList(preparedItems, scrollIx) {}
                }
                // Every existing key is reset to -1 in place; no key is added or removed.
                for (key in FoldersAdapter.loopSizeMap.keys) {
                    FoldersAdapter.loopSizeMap[key] = -1
                }
                // Runs even when needToUpdate is false, so the timer is re-armed each time a
                // folder is handled.
                handleNextScene(
                    viewModel,
                    adapter,
                    foldersRv,
                    lifecycleOwner,
                    item
                )
            }
        } catch (e: Exception) {
            // Any failure while redrawing, including a date that prepareItems cannot parse, is
            // logged and not rethrown.
            Extensions.createLog(TAG, true) {
                Extensions.getMessage(e)
            }
        }
    }

    private fun handleNextScene(
        viewModel: PlaylistViewModel,
        adapter: FoldersAdapter,
        foldersRv: RecyclerView,
        lifecycle: LifecycleOwner,
        currScene: ScenesItemEntity
    ) {
        // jobList is shared, so collectors started by an earlier call are cancelled here;
        // otherwise each old collector would also react to every socket message.
        jobList.forEach { item -> item.cancel() }
        jobList.clear()
        // A scene without a duration stays on screen for 20_000 ms, which is 20 seconds.
        val ms = if (currScene.duration != null) {
            Extensions.toMillisecond(currScene.duration!!)
        } else {
            20_000L
        }
        // Clears any pending timer, so only the one posted below remains.
        handler?.removeCallbacksAndMessages(null)
        // Single-scene case: no socket collector is started, and after the duration the folder is
        // just fetched again with needToUpdate = false, so the grid is not rebuilt.
        if (OctopusMqtt.LATEST_SCENE_SIZE <= 1) {
            if (this.currentScenes == null || this.currentScenes.size <= 1) {
                handler?.postDelayed({
                    viewModel.getCurrentFolder(needToUpdate = false)
                }, ms)
                return
            }
        }
        val job = lifecycle.lifecycleScope.launch(Dispatchers.Main) {
            // The initial empty StateFlow value is skipped by handleSocketMessage, and because
            // StateFlow drops equal values, the same message string sent twice in a row reaches
            // this block only once.
            mSocketMessageState.collectLatest { item ->
                handleSocketMessage(item, viewModel, adapter, foldersRv)
            }
        }
        jobList.add(job)
        handler?.postDelayed({
            sendOrGetNextScene(viewModel)
        }, ms)
    }

    private fun handleSocketMessage(
        message: String,
        viewModel: PlaylistViewModel,
        adapter: FoldersAdapter,
        foldersRv: RecyclerView
    ) {
        // With no master or slave role set, socket messages are ignored entirely.
        if (IS_MASTER == null) {
            return
        }
        try {
            if (message.isNotEmpty() && Extensions.isWsStateJSONValid(message)) {
                val master = Gson().fromJson(
                    message,
                    WsState::class.java
                )
                // A message without a scene index is treated as scene 0.
                val targetIx = master.scene ?: 0
                // Redraws only on a change, e.g. adapter at scene 2 and a message naming 2 does
                // nothing.
                if (FoldersAdapter.currentSceneIx != targetIx) {
                    this.currentScenes?.let { scenes ->
                        val nextScene = scenes.getOrNull(targetIx)
                        nextScene?.let { next ->
                            foldersRv.layoutManager = prepareNewLayoutManager(next)
                            val preparedItems = prepareItems(next)
                            adapter.submitList(null)
                            // Only the master re-arms its timer, using the new scene's duration,
                            // after the list is applied.
                            adapter.submitList(preparedItems, targetIx) {
                                if (IS_MASTER == true) {
                                    val ms = if (next.duration != null) {
                                        Extensions.toMillisecond(next.duration!!)
                                    } else {
                                        20_000L
                                    }
                                    handler?.removeCallbacksAndMessages(null)
                                    handler?.postDelayed({
                                        sendOrGetNextScene(viewModel)
                                    }, ms)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Extensions.createLog(TAG) {
                Extensions.getMessage(e)
            }
        }
    }

    private fun sendOrGetNextScene(viewModel: PlaylistViewModel) {
        this.currentScenes?.let { scenes ->
            if (IS_MASTER == true) {
                // Wraps around: with 3 scenes and current index 2, nextIx 3 is not below size 3,
                // so it becomes 0.
                var nextIx = FoldersAdapter.currentSceneIx + 1
                if (scenes.size <= nextIx) {
                    nextIx = 0
                }
                val wsState = WsState(
                    scene = nextIx,
                    time = System.currentTimeMillis()
                )
                val data = Gson().toJson(wsState)
                // Nothing here redraws the grid; in this code a change to another scene happens in
                // handleSocketMessage.
                viewModel.sendMessage(data)
            }
            // When IS_MASTER is false, neither branch runs and the timer has no effect.
            if (IS_MASTER == null) {
                viewModel.getCurrentFolder()
            }
        }
    }

    private fun prepareNewLayoutManager(scene: ScenesItemEntity): RecyclerView.LayoutManager {
        // A scene without layouts gives an empty name and so a vertical grid.
        val layoutName = scene.layout.firstOrNull()?.name?: ""
        // Landscape layouts scroll horizontally, except the "landscape_bottom" variant
        var orientation = StaggeredGridLayoutManager.VERTICAL
        if (layoutName.contains("landscape") && !layoutName.contains("landscape_bottom")) {
            orientation = StaggeredGridLayoutManager.HORIZONTAL
        }
        // Two spans in either orientation.
        return StaggeredGridLayoutManager(
            2,
            orientation
        )
    }

    private fun prepareItems(scene: ScenesItemEntity): MutableList<FolderEntity> {
        val list = ArrayList<FolderEntity>()
        scene.layout.firstOrNull()?.let { layout ->
            layout.sections?.let { sections ->
                sections.forEach { item ->
                    // The dates are UTC, as their 'Z' says.
                    val sdf = Extensions.utcDateFormat()
                    // A malformed date throws here; the callers' try blocks catch it, so the whole
                    // redraw is skipped.
                    val startDate: Date? = item.startDate?.let { sdf.parse(it) }
                    val endDate: Date? = item.endDate?.let { sdf.parse(it) }
                    // Sections with a full date range are shown only inside it; others always
                    if (startDate != null && endDate != null) {
                        if (Extensions.isInDateBetweenSelection(startDate = startDate, endDate = endDate)) {
                            list.add(item)
                        }
                    }
                    // A section missing either date is always shown, e.g. one with only a start
                    // date; exactly one of the two checks adds a section, so none is added twice.
                    if (startDate == null || endDate == null) {
                        list.add(item)
                    }
                }
            }
        }
        return list
    }

    companion object {
        const val TAG = "ProgramState"
        /**
         * Shared by every instance; it starts as an empty string, which handleSocketMessage
         * ignores.
         */
        val mSocketMessageState: MutableStateFlow<String> = MutableStateFlow("")
        /**
         * Holds the socket collector launched by handleNextScene, so a later call can cancel it.
         */
        val jobList: MutableList<Job> = arrayListOf()
    }

}
