/*
 * Polls the system download manager once a second and turns its rows into a stream of
 * DownloadState values: an average percentage, counts of finished and remaining downloads, and
 * failure messages. retrieve runs a cold flow whose loop queries, tallies, emits, then stops after
 * a pass finds no pending or running row, clearing the instance's isDownloading and the shared
 * isDownload flag together. clearWaitingDownloads removes unfinished and failed rows separately
 * from that loop.
 */
package com.braveria.player.common.state

import android.app.DownloadManager
import android.database.Cursor
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.intValue
import com.braveria.player.presentation.playlist.state.DownloadState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DownloadProgressStateRetriever(
    private val downloadManager: DownloadManager
) {
    /**
     * Read before each pass; only retrieve changes it, setting it false once a pass finds nothing
     * pending or running.
     */
    private var isDownloading = AtomicBoolean(true)

    /**
     * Any exception from the query or cursor is logged and ends the flow normally, so the
     * collector sees completion, not an error.
     */
    fun retrieve(): Flow<DownloadState> = flow {
        try {
            while (isDownloading.get()) {
                // Paused rows are read too; they add to the progress average but to neither count.
                val query = DownloadManager.Query().setFilterByStatus(
                    DownloadManager.STATUS_PAUSED or
                            DownloadManager.STATUS_PENDING or
                            DownloadManager.STATUS_FAILED or
                            DownloadManager.STATUS_RUNNING or
                            DownloadManager.STATUS_SUCCESSFUL
                )
                isDownload = true

                var totalProgress = 0
                var remainingFilesCount = 0
                var finishedFilesCount = 0
                val errorMessages = mutableListOf<String>()

                // Overwritten by each failed row, so the emitted reason is the last failed row's;
                // it stays 0 when none failed.
                var errorCode = 0
                // Each pass closes its own cursor, also when the pass throws.
                val progress = downloadManager.query(query).use { cursor ->
                    while (cursor.moveToNext()) {
                        val downloadedBytes =
                            cursor.intValue(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        val totalBytes = cursor.intValue(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        if (totalBytes != 0) {
                            // The Float math keeps the product from overflowing Int: 300 of 1200
                            // bytes adds 25. A row with totalBytes 0 adds nothing yet still counts
                            // in the divisor.
                            totalProgress += (downloadedBytes * 100.0f / totalBytes).toInt()
                        }

                        // Successful and failed rows raise finishedFilesCount; pending and running
                        // rows raise remainingFilesCount.
                        when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                finishedFilesCount++
                            }

                            DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING -> {
                                remainingFilesCount++
                            }

                            DownloadManager.STATUS_FAILED -> {
                                errorCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                                finishedFilesCount++
                                errorMessages.add("An error occurred while downloading ($errorCode)")
                                Extensions.createLog(TAG, saveToFile = false) { "retrieve: STATUS_FAILED $errorCode " }
                            }
                        }
                    }
                    calculateProgress(totalProgress, cursor)
                }
                Extensions.createLog(TAG, isDebug = true) { "Current progress: $progress" }
                val status =
                    DownloadState(
                        totalProgress = progress,
                        finishedFiles = finishedFilesCount,
                        remainingFiles = remainingFilesCount,
                        errorMessages = errorMessages,
                        reason = errorCode
                    )
                emit(status)
                // Stop polling once nothing is pending or running anymore
                if (remainingFilesCount == 0) {
                    Extensions.createLog(TAG, saveToFile = false) { "retrieve: closed" }
                    isDownloading.set(false)
                    isDownload = false
                }
                delay(1000)
            }
        } catch (e: Exception) {
            Extensions.createLog(TAG, isError = true) { e.getMessage() }
        }
    }

    /**
     * Removes every pending, running, paused or failed download and leaves successful ones; it
     * does not touch isDownloading, so a running retrieve stops only when its own pass finds
     * nothing remaining.
     */
    fun clearWaitingDownloads() {
        Extensions.createLog(TAG, saveToFile = false) { "retrieve: force closed" }
        val query = DownloadManager.Query().setFilterByStatus(
            DownloadManager.STATUS_PENDING or
                    DownloadManager.STATUS_RUNNING or
                    DownloadManager.STATUS_PAUSED or
                    DownloadManager.STATUS_FAILED
        )
        val cursor = downloadManager.query(query)
        while (cursor.moveToNext()) {
            val idColumn = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
            Extensions.createLog(TAG) { "Removing $idColumn" }
            downloadManager.remove(cursor.getLong(idColumn))
        }
        cursor.close()
    }

    /**
     * Averages per-row percentages over all rows, truncating: 50 and 25 give 75 / 2 = 37; an empty
     * cursor or a zero sum gives 0 instead of dividing by zero.
     */
    private fun calculateProgress(totalProgress: Int, cursor: Cursor): Int {
        return if (totalProgress == 0 || cursor.count == 0) {
            0
        } else {
            totalProgress / cursor.count
        }
    }

    companion object {
        const val TAG = "DownloadProgress"
        var isDownload: Boolean? = null
    }
}
