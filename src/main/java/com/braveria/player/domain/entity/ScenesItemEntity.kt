package com.braveria.player.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Layout is not persisted; programId maps to column program_id.
 */
@Entity(tableName = "scenes_items")
data class ScenesItemEntity(
    @PrimaryKey(autoGenerate = true)
    var scenesId: Int = 0,
    var title: String? = null,
    var duration: String? = null,
    @Ignore
    val layout: List<LayoutEntity> = emptyList(),
    @ColumnInfo(name = "program_id")
    var programId: String? =null

)
