/*
 * Turns a DownloadManager broadcast into a stored status. The download id from the intent is
 * looked up through DownloadManager, and its status column is read once. That same status value is
 * then written, through RoomRepository, to the local media record that has this id. The repository
 * calls run inside goAsync blocks, so the cursor is read and closed before any of them start. For
 * a successful download the block also reads the local media list and resolves the matching
 * entry's file name through getLocalMediaPath. Any exception thrown while querying is logged under
 * TAG instead of escaping onReceive.
 */
package com.braveria.player.data.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getLocalMediaPath
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.goAsync
import com.braveria.player.common.LocalResource
import com.braveria.player.domain.repository.RoomRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// super.onReceive (Hilt_DownloadCompleteReceiver) performs the injection.
@AndroidEntryPoint(BroadcastReceiver::class)
class DownloadCompleteReceiver: Hilt_DownloadCompleteReceiver() {

    companion object {
        const val TAG = "DownloadCompleteReceiver"
    }

    @Inject
    lateinit var roomRepository: RoomRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Without a context there is no DownloadManager to query, so the broadcast is ignored.
        if (context == null) return

        try {
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()

            // A null intent leaves downloadId null, so the let block is skipped; an intent without
            // the extra yields -1L, which is still used as the filter id.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            downloadId?.let { id ->
                query.setFilterById(id)
                val cursor = manager.query(query)

                // The filter names a single id, so only the first row is read.
                cursor.moveToFirst()
                val downloadStatus =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                cursor.close()

                // Each branch stores exactly the status constant it matched, so the record mirrors
                // DownloadManager's value; any other value writes nothing.
                when (downloadStatus) {
                    DownloadManager.STATUS_FAILED -> {
                        goAsync {
                            roomRepository.changeLocalMediaStatus(
                                status = DownloadManager.STATUS_FAILED,
                                downloadId = id,
                            )
                        }
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        goAsync {
                            roomRepository.changeLocalMediaStatus(
                                status = DownloadManager.STATUS_PAUSED,
                                downloadId = id,
                            )
                        }
                    }
                    DownloadManager.STATUS_PENDING -> {
                        goAsync {
                            roomRepository.changeLocalMediaStatus(
                                status = DownloadManager.STATUS_PENDING,
                                downloadId = id,
                            )
                        }
                    }
                    DownloadManager.STATUS_RUNNING -> {
                        goAsync {
                            roomRepository.changeLocalMediaStatus(
                                status = DownloadManager.STATUS_RUNNING,
                                downloadId = id,
                            )
                        }
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        goAsync {
                            roomRepository.changeLocalMediaStatus(
                                status = DownloadManager.STATUS_SUCCESSFUL,
                                downloadId = id,
                            )
                            // Runs only after the status update above returns, since both calls
                            // share one goAsync block.
                            roomRepository.getLocalMedias().collect { res ->
                                when (res) {
                                    is LocalResource.Error -> {
                                        createLog(TAG, error = true) {res.message}
                                    }

                                    is LocalResource.Success -> {
                                        // Takes the first entry whose downloadId equals the
                                        // broadcast id; it is null when data is null or nothing
                                        // matches, and then the path lookup is skipped.
                                        val media = res.data?.find { media ->
                                            media.downloadId == id
                                        }
                                        media?.fileName?.let { fileName ->
                                            getLocalMediaPath(context, fileName)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The receiver returns normally after logging, so a failed lookup leaves the stored
            // status unchanged.
            createLog(TAG, error = true) {getMessage(e)}
        }


    }
}
