/*
 * Declares the Room database over five tables (folder items, folders, scene items, layout and
 * local media) and registers two type converters for all of them; every table is reached through
 * the single ProgramsDao.
 */
package com.braveria.player.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LayoutEntity
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ScenesItemEntity

@Database(entities = [FolderItemEntity::class, FolderEntity::class, ScenesItemEntity::class, LayoutEntity::class, LocalMedia::class], version = 4)
@TypeConverters(value = [Converters::class, ScheduleConverter::class])
abstract class AppDatabase : RoomDatabase() {
    abstract fun programsDao(): ProgramsDao
}
