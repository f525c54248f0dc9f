/*
 * Declares local storage for programs and local media. Creates, updates and deletes are suspend
 * calls, and reads arrive as Flows wrapped in LocalResource.
 */
package com.braveria.player.domain.repository

import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ProgramEntities
import kotlinx.coroutines.flow.Flow

interface RoomRepository {

    //CREATE
    suspend fun addProgram(programEntities: ProgramEntities)

    suspend fun addLocalMedia(localMedia: LocalMedia)

    // READ
    fun getPrograms(): Flow<LocalResource<ProgramEntities>>

    fun getProgram(programId: String): Flow<LocalResource<ProgramEntities>>

    fun getLocalMedias(): Flow<LocalResource<List<LocalMedia>>>

    //UPDATE
    suspend fun changeLocalMediaStatus(status: Int, downloadId: Long)

    //DELETE
    suspend fun deleteProgram(programId: String)

    /**
     * Local media entries are removed by uuid, while the status update matches them by a download
     * id.
     */
    suspend fun deleteLocalMedia(uuid: String)

    suspend fun clearPrograms()

    suspend fun clearLocalMedias()

}
