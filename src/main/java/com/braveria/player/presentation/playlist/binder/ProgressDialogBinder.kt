/*
 * Collects the progress indicator and the three text views of a downloader dialog binding into one
 * value object, built through bind.
 */
package com.braveria.player.presentation.playlist.binder

import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.braveria.player.databinding.DialogDownloaderBinding

data class ProgressDialogBinder(
    var indicator: LinearProgressIndicator,
    var remainingItemsTv: TextView,
    var percentTv: TextView,
    var errorTv: TextView
) {

    companion object {
        fun bind(binding: DialogDownloaderBinding): ProgressDialogBinder {
            // Inside run, each right-hand name reads the binding's property of that name; only
            // progressIndicator is renamed, to indicator.
            return binding.run {
                ProgressDialogBinder(
                    indicator = progressIndicator,
                    remainingItemsTv = remainingItemsTv,
                    percentTv = percentTv,
                    errorTv = errorTv
                )
            }
        }
    }

}
