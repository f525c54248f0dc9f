/*
 * Gathers the setup screen's views from a generated view binding into one data class, so callers
 * can work with its labels, progress bar and images without holding the binding itself.
 */
package com.braveria.player.presentation.setup.binder

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.braveria.player.databinding.FragmentSetupBinding

data class SetupFragmentBinder(
    var screenTagLabelTv: TextView,
    var screenTagInfoTv: TextView,
    var screenTagInfoTvLeftTop: TextView,
    var progressBar: ProgressBar,
    var connectionInfoIv: ImageView,
    var connectionErrorTv: TextView,
    var qrCodeIv: ImageView,
    var networkInfoTv: TextView,
    var macInfoTv: TextView,
    var ipInfoTv: TextView,
) {
    companion object {
        /**
         * Each property takes the binding view of the same name; these are references to the same
         * views, so changes made through this holder show on screen.
         */
        fun bind(binding: FragmentSetupBinding) = SetupFragmentBinder(
            screenTagLabelTv = binding.screenTagLabelTv,
            screenTagInfoTv = binding.screenTagInfoTv,
            screenTagInfoTvLeftTop = binding.screenTagInfoTvLeftTop,
            progressBar = binding.progressBar,
            connectionInfoIv = binding.connectionInfoIv,
            connectionErrorTv = binding.connectionErrorTv,
            qrCodeIv = binding.qrCodeIv,
            networkInfoTv = binding.networkInfoTv,
            macInfoTv = binding.macInfoTv,
            ipInfoTv = binding.ipInfoTv,
        )
    }
}
