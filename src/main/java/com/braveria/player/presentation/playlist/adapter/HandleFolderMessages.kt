/*
 * Collects socket messages and, when one targets this section and the current scene, advances the
 * view holder to the next item and shows it. collectLatest cancels work on an earlier message when
 * a newer one arrives. Nothing happens while PlaylistFragment.IS_MASTER is null. Exceptions are
 * caught inside the collector and logged with sendToServer, so one bad message does not end
 * collection.
 */
package com.braveria.player.presentation.playlist.adapter

import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.isWsStateJSONValid
import com.braveria.player.common.state.WsState
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.state.ProgramState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.handleFolderMessages(
    vh: FoldersAdapter.ScreenPartitionVH,
    position: Int,
    folder: FolderEntity
) {
    ProgramState.mSocketMessageState.collectLatest { wsStateJson ->
        if (PlaylistFragment.IS_MASTER != null) {
            try {
                if (wsStateJson.isNotEmpty() && wsStateJson.isWsStateJSONValid()) {
                    val wsState = Gson().fromJson(wsStateJson, WsState::class.java)
                    // The adapter position acts as the section number, and both section and scene
                    // must match for the message to apply.
                    if (position == wsState.section && FoldersAdapter.currentSceneIx == wsState.scene) {
                        // A missing item index counts as 0, so nextIndex then becomes 1.
                        val currentIndex: Int = wsState.item ?: 0
                        val nextIndex: Int = currentIndex + 1
                        vh.currentIx = nextIndex
                        val items = vh.prepareItems(folder)
                        vh.showAlertScreen(items)
                        // Example: with 3 items and item 2, nextIndex 3 is out of range, so
                        // activeIndex stays 2 and the else branch passes items[0], wrapping to the
                        // start.
                        val activeIndex = if (items.getOrNull(nextIndex) != null) {
                            nextIndex
                        } else {
                            currentIndex
                        }
                        // If currentIndex itself is out of range, no next item is requested.
                        items.getOrNull(currentIndex)?.let { item ->
                            if (currentIndex != activeIndex) vh.getNextItem(
                                item,
                                items.getOrNull(activeIndex)
                            )
                            else vh.getNextItem(item, items.getOrNull(0))
                        }
                    }
                }
            } catch (e: Exception) {
                Extensions.createLog("FoldersAdapter", true, sendToServer = true) { e.getMessage() }
            }
        }
    }
}
