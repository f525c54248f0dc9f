package com.braveria.player.presentation.playlist.state

import android.app.DownloadManager
import android.os.Handler
import android.os.Looper
import com.braveria.player.common.Toastie
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter

data class DownloadState(
    val progress: Int = 0,
    val finishedItemSize: Int = 0,
    val remainingItemSize: Int = 0,
    val totalItemSize: Int = 0,
    val errorReasons: List<String> = emptyList(),
    val httpCode: Int = 0
) {
    /**
     * Takes the figures as DownloadProgressStateRetriever counts them: finishedFiles counts the
     * rows that finished (successful or failed), remainingFiles the rows still pending or running,
     * reason the last failure's code.
     */
    constructor(
        totalProgress: Int,
        finishedFiles: Int,
        remainingFiles: Int,
        errorMessages: List<String>,
        reason: Int
    ) : this(
        progress = totalProgress,
        finishedItemSize = finishedFiles,
        remainingItemSize = remainingFiles,
        totalItemSize = finishedFiles + remainingFiles,
        errorReasons = errorMessages,
        httpCode = reason
    )

    fun handleProgress(
        dialog: Toastie,
        currentAdapter: FoldersAdapter?,
        viewModel: PlaylistViewModel
    ) {
        // The dialog is opened only once. While it is visible, later updates only move the
        // progress.
        if (remainingItemSize >= 1 && !dialog.isShowing) {

            dialog.progressEnabled(false)

            dialog.showSuccess()
        }

        // Only the newest error is shown. The progress dialog is dismissed first, and an error
        // dialog already on screen is not replaced.
        errorReasons.lastOrNull()?.let { reason ->
            dialog.dismiss()
            if (!dialog.errorIsShowing()) {
                // A download that cannot resume or whose file already exists is not shown in the
                // error dialog
                if (httpCode != DownloadManager.ERROR_CANNOT_RESUME &&
                    httpCode != DownloadManager.ERROR_FILE_ALREADY_EXISTS
                ) {
                    dialog.showError(reason)
                }
            }
        }

        dialog.setProgress(progress)

        // Runs 800 ms later on the main thread, using this snapshot's values rather than any newer
        // state.
        Handler(Looper.getMainLooper()).postDelayed({
            if (remainingItemSize <= 0) {
                dialog.dismiss()
                // With errors present, state is kept unless the code is one of the two kept out
                // of the error dialog.
                if (errorReasons.isEmpty() || httpCode == DownloadManager.ERROR_CANNOT_RESUME ||
                    httpCode == DownloadManager.ERROR_FILE_ALREADY_EXISTS
                ) {
                    clearStates(currentAdapter, viewModel)
                }
            }
        }, 800)
    }

    private fun clearStates(currentAdapter: FoldersAdapter?, viewModel: PlaylistViewModel) {
        if (remainingItemSize >= 1) {
            currentAdapter?.let {
                viewModel.programState.value?.handler?.removeCallbacksAndMessages(null)
                it.submitList(null)
            }
        }
    }
}
