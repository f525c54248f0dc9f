/*
 * Holds a folder's position, indices, size and running flag as one immutable value; folderId may
 * be null.
 */
package com.braveria.player.presentation.playlist.state

data class FolderItemState(
    val folderId: Int?,
    val position: Int,
    val isRunning: Boolean,
    val currentIx: Int,
    val itemsSize: Int = 0,
    val uniqueId: String = "",
    val currentSceneIx: Int = 0
)
