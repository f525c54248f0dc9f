/*
 * Logs screen on and off broadcasts and the audio plug state carried in an intent extra, without
 * changing any state.
 */
package com.braveria.player.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.braveria.player.common.Extensions.createLog

class HdmiReceiver: BroadcastReceiver() {

    companion object {
        private const val TAG = "HdmiReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action
        // String?.equals is null-safe, so an intent with no action matches neither branch; the
        // comparison is case-sensitive.
        if (action.equals(Intent.ACTION_SCREEN_ON, ignoreCase = false)) {
            createLog(TAG, info = true){ "Screen on" }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF, ignoreCase = false)) {
            createLog(TAG, info = true) { "Screen off" }
        }

        // When the extra is absent, the default -1 matches no branch, so nothing is logged.
        when(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1)) {
            0 -> {
                createLog(TAG, info = true, repetitive = true) {"HDMI status: Not Connected"}
            }
            1 -> {
                createLog(TAG, info = true, repetitive = true) {"HDMI status: Connected"}
            }
        }
    }

}
