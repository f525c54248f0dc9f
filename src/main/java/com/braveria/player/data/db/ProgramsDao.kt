/*
 * Gives suspend access to the five tables of AppDatabase. Each table has a read-all query, an
 * insert that replaces on conflict, and a clear-all delete. The four program tables also have a
 * lookup and a delete by program_id, so one program's folders, items, scenes and layout can be
 * swapped without touching rows of other programs. The local_media table is matched by download_id
 * for status updates and by media_file_name for removal.
 */
package com.braveria.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LayoutEntity
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ScenesItemEntity

@Dao
interface ProgramsDao {

    @Query("select * from folder_items")
    suspend fun getFolderItems(): List<FolderItemEntity>

    @Query("select * from folder_items where program_id = :programId")
    suspend fun getFolderItemsById(programId: String): List<FolderItemEntity>

    /**
     * REPLACE deletes a row that clashes on a key or unique constraint and inserts the new one, so
     * re-adding an item overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFolderItem(folderItemEntity: FolderItemEntity)


    @Query("delete from folder_items")
    suspend fun clearFolderItems()

    /**
     * Removes every row of that program, not a single item; an unknown id deletes nothing.
     */
    @Query("delete from folder_items where program_id = :programId")
    suspend fun deleteFolderItem(programId: String)

    @Query("select * from folders")
    suspend fun getFolders(): List<FolderEntity>

    @Query("select * from folders where program_id = :programId")
    suspend fun getFoldersById(programId: String): List<FolderEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFolder(folderEntity: FolderEntity)


    @Query("delete from folders")
    suspend fun clearFolders()

    @Query("delete from folders where program_id = :programId")
    suspend fun deleteFolder(programId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addScenesItem(scenesItem: ScenesItemEntity)

    @Query("select * from scenes_items")
    suspend fun getScenesItems(): List<ScenesItemEntity>

    @Query("select * from scenes_items where program_id = :programId")
    suspend fun getScenesItemsById(programId: String): List<ScenesItemEntity>

    @Query("delete from scenes_items")
    suspend fun clearScenesItems()

    @Query("delete from scenes_items where program_id = :programId")
    suspend fun deleteScenesItem(programId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addLayoutItem(layoutEntity: LayoutEntity)

    @Query("select * from layout")
    suspend fun getLayout(): List<LayoutEntity>

    @Query("select * from layout where program_id = :programId")
    suspend fun getLayoutById(programId: String): List<LayoutEntity>

    @Query("delete from layout")
    suspend fun clearLayoutItems()

    @Query("delete from layout where program_id = :programId")
    suspend fun deleteLayoutItem(programId: String)


    @Query("select * from local_media")
    suspend fun getLocalMedias(): List<LocalMedia>

    /**
     * Updates all rows sharing that download_id; if none match, nothing changes and no error is
     * raised.
     */
    @Query("update local_media set status = :newStatus where download_id = :downloadId")
    suspend fun changeLocalMediaStatus(newStatus: Int, downloadId: Long)

    @Query("delete from local_media")
    suspend fun clearLocalMedias()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addLocalMedia(localMedia: LocalMedia)

    /**
     * The uuid argument is compared against the media_file_name column, so it must equal the
     * stored file name.
     */
    @Query("delete from local_media where media_file_name = :uuid")
    suspend fun deleteLocalMedia(uuid: String)

}
