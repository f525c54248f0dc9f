/*
 * Maps a folder's position, size, program link and date range to a Room table named folders.
 */
package com.braveria.player.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room generates folderId when it is null at insert; items and uniqueId are ignored, so never
 * stored.
 */
@Entity(tableName = "folders")
data class FolderEntity(
    @PrimaryKey(autoGenerate = true)
    var folderId: Int? = null,
    var x: Int? = null,
    var width: Int? = null,
    var y: Int? = null,
    var height: Int? = null,
    @ColumnInfo(name = "program_id")
    var programId: String? = null,
    var folderEntityId: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    @Ignore
    val items: List<FolderItemEntity> = emptyList(),
    @Ignore
    val uniqueId: String? = null
)
