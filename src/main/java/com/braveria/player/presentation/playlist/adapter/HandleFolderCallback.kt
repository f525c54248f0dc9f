/*
 * Callback that takes an item index and a folder id. Only when the id equals the holder's
 * currentFolderId does it set currentIx and restart item playback with startItems.
 */
package com.braveria.player.presentation.playlist.adapter

import android.os.Handler

import com.braveria.player.domain.entity.FolderEntity

class HandleFolderCallback(
    private val vh: FoldersAdapter.ScreenPartitionVH,
    private val folder: FolderEntity,
    private val handler: Handler,
    private val position: Int
) : (Int, Int?) -> Unit {
    override fun invoke(index: Int, folderId: Int?) {
        // A mismatched id means the callback belongs to a folder the holder no longer shows, so it
        // is ignored.
        if (vh.currentFolderId == folderId) {
            vh.currentIx = index
            vh.startItems(folder, handler, position)
        }
    }

}
