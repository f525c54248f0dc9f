/*
 * Bridges the RoomRepository contract to ProgramsDao by turning four DAO reads (scene items,
 * layouts, folders and folder items) into one ProgramEntities bundle, and by splitting that bundle
 * back into DAO writes item by item. The read methods return flows that emit
 * LocalResource.Success, or catch any Exception and emit LocalResource.Error instead. The write,
 * delete and clear methods do not catch, so DAO failures reach the caller. The local media methods
 * pass their arguments straight to the DAO.
 */
package com.braveria.player.data.repository

import com.braveria.player.common.Extensions
import com.braveria.player.common.LocalResource
import com.braveria.player.data.db.ProgramsDao
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.repository.RoomRepository

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class RoomRepositoryImpl @Inject constructor(private val programsDao: ProgramsDao): RoomRepository {

    /**
     * Sends one result and then suspends in awaitClose, so this flow stays active until the
     * collector cancels, unlike getProgram, which completes after its single value.
     */
    override fun getPrograms(): Flow<LocalResource<ProgramEntities>> = channelFlow {
        try {
            val scenesItemEntity = programsDao.getScenesItems()
            val layout = programsDao.getLayout()
            val folders = programsDao.getFolders()
            val folderItemEntities = programsDao.getFolderItems()
            val data = ProgramEntities(scenesItemEntity, layout,  folders,folderItemEntities)
            send(LocalResource.Success(data))
        } catch (e: Exception){
            send(LocalResource.Error(Extensions.getOrWriteNull(e.message)))
        }

        awaitClose { close() }
    }

    override fun getProgram(programId: String): Flow<LocalResource<ProgramEntities>> = flow {
        try {
            val scenesItemEntity = programsDao.getScenesItemsById(programId)
            val layout = programsDao.getLayoutById(programId)
            val folders = programsDao.getFoldersById(programId)
            val folderItemEntities = programsDao.getFolderItemsById(programId)
            val data = ProgramEntities(scenesItemEntity, layout,  folders,folderItemEntities)
            emit(LocalResource.Success(data))
        } catch (e: Exception){
            emit(LocalResource.Error(Extensions.getOrWriteNull(e.message)))
        }
    }

    /**
     * Inserts in a fixed order: scene items, folders, folder items, then layouts; an exception
     * partway through leaves the earlier items written.
     */
    override suspend fun addProgram(programEntities: ProgramEntities) {
        programEntities.scenesItemEntity.forEach {
            programsDao.addScenesItem(it)
        }

        // The folder and layout lists may hold nulls, which are skipped rather than passed to the
        // DAO.
        programEntities.folders.forEach {
            it?.let { folder -> programsDao.addFolder(folder) }
        }

        programEntities.folderItemEntity.forEach {
            programsDao.addFolderItem(it)
        }

        programEntities.layout.forEach {
            it?.let { layout -> programsDao.addLayoutItem(layout) }
        }
    }

    /**
     * The same programId goes to all four delete calls, one for each entity kind.
     */
    override suspend fun deleteProgram(programId: String) {

        programsDao.deleteScenesItem(programId)

        programsDao.deleteFolder(programId)

        programsDao.deleteFolderItem(programId)

        programsDao.deleteLayoutItem(programId)

    }

    override suspend fun clearPrograms() {

        programsDao.clearScenesItems()

        programsDao.clearFolders()

        programsDao.clearFolderItems()

        programsDao.clearLayoutItems()

    }

    override fun getLocalMedias(): Flow<LocalResource<List<LocalMedia>>> = flow {
        try {
            val localMedias = programsDao.getLocalMedias()
            emit(LocalResource.Success(localMedias))
        } catch (e: Exception) {
            emit(LocalResource.Error(Extensions.getOrWriteNull(e.message)))
        }
    }

    override suspend fun addLocalMedia(localMedia: LocalMedia) {
        programsDao.addLocalMedia(localMedia)
    }

    override suspend fun deleteLocalMedia(uuid: String) {
        programsDao.deleteLocalMedia(uuid)
    }

    override suspend fun clearLocalMedias() {
        programsDao.clearLocalMedias()
    }

    override suspend fun changeLocalMediaStatus(status: Int, downloadId: Long) {
        programsDao.changeLocalMediaStatus(status, downloadId)
    }

    companion object {
        const val TAG = "RoomRepositoryImpl"
    }
}
