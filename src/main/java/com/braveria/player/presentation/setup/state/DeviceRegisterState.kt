/*
 * Holds one snapshot of the device registration step and applies it to the setup screen's views
 * through handleDeviceRegister. Success, error, loading and needToRegister are each checked in
 * turn rather than as alternatives, so one call can run several branches. A true needToRegister
 * hands control back to the view model to start registration.
 */
package com.braveria.player.presentation.setup.state

import android.content.Context
import com.braveria.player.common.Extensions.copyToClipboard
import com.braveria.player.common.Extensions.generateQrCode
import com.braveria.player.common.Extensions.getOrWriteNull
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.makeInvisible
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.Extensions.showToastWhenDebug
import com.braveria.player.data.dto.RefreshTokenResponse
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.setup.SetupViewModel
import com.braveria.player.presentation.setup.binder.SetupFragmentBinder

data class DeviceRegisterState(
    val success: RefreshTokenResponse? = null,
    val needToRegister: Boolean? = null,
    val isLoading: Boolean = false,
    val error: String? = null
) {
    companion object {
        /**
         * Shared by every instance and replaced on each success, so it keeps the last tag shown.
         */
        var SCREEN_TAG: String = ""
    }

    fun handleDeviceRegister(
        ctx: Context,
        binder: SetupFragmentBinder,
        viewModel: SetupViewModel
    ) {
        success?.let {
            makeGone(binder.progressBar)

            makeVisible(binder.screenTagLabelTv)
            makeVisible(binder.screenTagInfoTv)
            // The QR image encodes a URL whose tag query parameter is the same getOrWriteNull
            // value shown in the labels.
            generateQrCode("https://cms.display-portal.example/screens/create?tag=${it.screenTag.getOrWriteNull()}", binder.qrCodeIv)
            makeVisible(binder.qrCodeIv)

            SCREEN_TAG = it.screenTag.getOrWriteNull()

            // LED displays also show the tag in a top-left label.
            if (MainActivity.IS_LED_DISPLAY) {
                makeVisible(binder.screenTagInfoTvLeftTop)
                binder.screenTagInfoTvLeftTop.text = it.screenTag.getOrWriteNull()
            }

            binder.screenTagInfoTv.text = it.screenTag.getOrWriteNull()
            copyToClipboard(ctx, it.screenTag.getOrWriteNull())

        }

        error?.let {
            makeGone(binder.progressBar)

            // Invisible rather than gone, so the QR image and tag still keep their layout space.
            makeInvisible(binder.qrCodeIv)
            makeInvisible(binder.screenTagInfoTv)

            ctx.showToastWhenDebug {
                "$it"
            }
        }

        // This branch does not show progressBar; it only hides the QR image and tag.
        if (isLoading) {
            makeInvisible(binder.qrCodeIv)
            makeInvisible(binder.screenTagInfoTv)
            ctx.showToastWhenDebug {
                "Please wait.."
            }
        }
        // Null matches neither case, so nothing happens.
        when (needToRegister) {
            true -> {
                viewModel.registerDevice()
            }

            false -> {
                // no need to register...
                ctx.showToastWhenDebug {
                    "No need to register!"
                }
            }

            else -> {

            }
        }
    }
}
