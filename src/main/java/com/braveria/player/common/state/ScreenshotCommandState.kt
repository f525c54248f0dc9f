/*
 * Renders the activity's whole window into a bitmap and replies over MQTT with it, for the command
 * id this state was built with. Any exception during capture is logged and answered with a failed
 * reply instead.
 */
package com.braveria.player.common.state

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.data.api.OctopusMqtt

/**
 * Answers a "send_screenshot" command with the current screen as a base64 JPEG.
 */
data class ScreenshotCommandState(val commandId: String) {

    fun handleScreenshot(activity: Activity) {
        // Acts only while a "send_screenshot" command is awaiting its response.
        OctopusMqtt.waitingRespondCommands["send_screenshot"]?.let {
            try {
                val view = activity.window.decorView.rootView
                // coerceAtLeast(1) keeps createBitmap from throwing on a view not yet laid out,
                // whose width or height is 0; such a view yields a 1-by-1 image.
                val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // mqtt is nullable, so with no client the capture still happens but no reply is
                // sent.
                mqtt?.makeScreenshotReply(true, commandId, Extensions.convertBitmapToBase64(bitmap))
            } catch (e: Exception) {
                Extensions.createLog(TAG, isError = true) { e.getMessage() }
                mqtt?.makeScreenshotReply(false, commandId, message = e.getMessage())
            }
        }
    }

    companion object {
        const val TAG = "ScreenshotCommandState"
    }
}
