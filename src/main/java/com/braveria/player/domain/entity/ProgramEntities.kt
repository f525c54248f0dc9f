/*
 * Bundles four lists; only layout and folder entries may be null.
 */
package com.braveria.player.domain.entity

data class ProgramEntities(
    val scenesItemEntity: List<ScenesItemEntity>,
    val layout: List<LayoutEntity?>,
    val folders: List<FolderEntity?>,
    val folderItemEntity: List<FolderItemEntity>
)
