package com.braveria.player.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One media item of a section (folder), stored with its section's folderEntityId and its scene's
 * id as programId; path is the local file once the media is downloaded, url its file name on the
 * storage server.
 */
@Entity(tableName = "folder_items")
data class FolderItemEntity(
    @PrimaryKey(autoGenerate = true)
    var folderItemId: Int? = null,
    var id: String? = null,
    var title: String? = null,
    var beginsAt: String? = null,
    var url: String? = null,
    var md5: String? = null,
    var meta: String? = null,
    var mimeType: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var duration: Int? = null,
    var nth: Int = 0,
    var position: Int? = null,
    var type: String? = null,
    var schedule: FolderItemSchedule? = null,
    var folderEntityId: String? = null,
    var path: String? = null,
    @ColumnInfo(name = "program_id")
    var programId: String? = null,
)
