/*
 * Ties a view holder's player to the lifecycle. On resume it calls initPlayer with the stored
 * folder item. On pause or stop it stops, releases and clears the holder's exoPlayer.
 */
package com.braveria.player.presentation.playlist.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.braveria.player.domain.entity.FolderItemEntity

class GetNextItemObserver(
    private val vh: FoldersAdapter.ScreenPartitionVH,
    private val folderItem: FolderItemEntity
) : DefaultLifecycleObserver {


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        vh.initPlayer(folderItem)
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        vh.exoPlayer?.stop()
        vh.exoPlayer?.release()
        // Nulling the reference after release means a later stop, which follows a pause, finds
        // null and skips the second stop and release.
        vh.exoPlayer = null
    }


    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        vh.exoPlayer?.stop()
        vh.exoPlayer?.release()
        vh.exoPlayer = null
    }


}
