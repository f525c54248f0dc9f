/*
 * Room entity in the local_media table that records a media file's uuid, file name, md5, path and
 * download id.
 */
package com.braveria.player.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A roomId of 0 lets Room assign the key on insert; status defaults to 1 and nth to 0.
 */
@Entity(tableName = "local_media")
data class LocalMedia(
    @PrimaryKey(autoGenerate = true)
    val roomId: Int = 0,
    val uuid: String? = null,
    @ColumnInfo(name = "media_file_name")
    val fileName: String? = null,
    val md5: String? = null,
    val status: Int = 1,
    val path: String? = null,
    @ColumnInfo(name = "download_id")
    val downloadId: Long = 0,
    val nth: Int = 0
)
