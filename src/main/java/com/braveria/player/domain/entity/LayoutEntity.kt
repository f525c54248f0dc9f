/*
 * Room entity stored in the layout table that describes a rows-by-columns grid with its size,
 * ratio and name, linked to a program through the program_id column.
 */
package com.braveria.player.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Every field is nullable, and a null layoutId lets Room generate the key on insert; sections is
 * ignored by Room, so loaded rows keep the empty default list.
 */
@Entity(tableName = "layout")
data class LayoutEntity(
    @PrimaryKey(autoGenerate = true)
    var layoutId: Int? = null,
    var cols: Int? = null,
    var height: Int? = null,
    var name: String? = null,
    var ratio: String? = null,
    var rows: Int? = null,
    var width: Int? = null,
    @ColumnInfo(name = "program_id")
    var programId: String? = null,
    @Ignore
    var sections: List<FolderEntity> = emptyList(),
    var uniqueId: String? = null
)
