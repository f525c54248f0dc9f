/*
 * Orders folder items ascending by nth, and compareValues ranks a null nth before any value.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.domain.entity.FolderItemEntity

class HandleItemComparator : Comparator<FolderItemEntity> {
    override fun compare(a: FolderItemEntity, b: FolderItemEntity): Int {
        return compareValues(a.nth, b.nth)
    }

}
