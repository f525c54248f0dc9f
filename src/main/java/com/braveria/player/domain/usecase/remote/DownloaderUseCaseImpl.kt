/*
 * Queues a system download for a media file when its local copy is missing, and records it in the
 * local media table. Every list emitted by the repository's media flow triggers this check. A
 * record with the same uuid is deleted first unless its status is 1, and the new record stores the
 * download id. Errors are logged rather than thrown.
 */
package com.braveria.player.domain.usecase.remote

import android.app.Application
import android.app.DownloadManager
import android.content.Context.DOWNLOAD_SERVICE
import android.net.Uri
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getLocalMediaPath
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.LocalResource
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.repository.RoomRepository
import com.braveria.player.domain.usecase.local.roomdb.localmedia.AddLocalMediaUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.DeleteLocalMediaUseCase
import java.io.File
import javax.inject.Inject

class DownloaderUseCaseImpl @Inject constructor(
    private val app: Application,
    private val addLocalMediaUseCase: AddLocalMediaUseCase,
    private val repo: RoomRepository,
    private val deleteLocalMediaUseCase: DeleteLocalMediaUseCase,
): DownloaderUseCase {
    /**
     * System download service, fetched once when the object is built and used for every enqueue.
     */
    private val downloadManager:DownloadManager = app.getSystemService(DOWNLOAD_SERVICE) as DownloadManager

    override suspend operator fun invoke(url: String, md5: String,uuid:String){
        try {
            repo.getLocalMedias().collect{
                when(it){
                    is LocalResource.Success -> {
                        val localMediaPath = getLocalMediaPath(
                            app,
                            url
                        )
                        // true when the media file is not yet present on disk
                        val isMissing = localMediaPath !=null && File(localMediaPath).exists().not()
                        // True only when a stored record with this uuid has status 1. No matching
                        // record, or null data, gives false.
                        val isLocalMedia = (it.data?.firstOrNull { media ->
                            media.uuid == uuid
                        }?.status == 1)
                        if(isMissing){
                            if(isLocalMedia.not()){
                                it.data?.firstOrNull { media -> media.uuid == uuid }?.uuid?.let {
                                    deleteLocalMediaUseCase.invoke(
                                        it
                                    )
                                }
                            }
                            // Runs only when a local path resolves, and that path is stored as the
                            // record's path.
                            getLocalMediaPath(app, url)?.let {
                                // For url "a.mp4", the file is fetched from STORAGE_URL + "a.mp4"
                                // and saved as "a.mp4" under "OctopusDownloads" in the app's
                                // external files folder. Roaming is disallowed and the
                                // notification stays visible.
                                val request = DownloadManager.Request(Uri.parse(OctopusApp.STORAGE_URL+url))
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                    .setAllowedOverRoaming(false)
                                    .setTitle(url)
                                    .setDescription("Media downloading..")
                                    .setDestinationInExternalFilesDir(
                                        app,
                                        "OctopusDownloads",
                                        url
                                    )
                                // The id returned by the download manager is saved as the record's
                                // downloadId.
                                val id = downloadManager.enqueue(request)
                                val localMedia = LocalMedia(
                                    uuid = uuid,
                                    md5 = md5,
                                    fileName = url,
                                    path = it,
                                    downloadId = id
                                )
                                addLocalMediaUseCase.invoke(localMedia)
                            }
                        }
                    }
                    is LocalResource.Error -> {
                       // A failed read of the media list is logged, and nothing is downloaded.
                       createLog(TAG, true){it.message }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so callers never see the failure.
            createLog(TAG, true){ getMessage(e) }
        }
    }

    companion object {
        const val TAG = "DownloaderUseCaseImpl"
    }
}
