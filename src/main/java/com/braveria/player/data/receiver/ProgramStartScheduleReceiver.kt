/*
 * Turns an alarm broadcast into a Boolean published through LiveData held in the companion object,
 * so every receiver instance posts to one shared state: true when the PROGRAM_INTENT_KEY extra
 * equals "SETUP", false for any other value.
 */
package com.braveria.player.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.braveria.player.common.Extensions.createLog

class ProgramStartScheduleReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "ProgramReceiver"

        private val _programStartScheduleState = MutableLiveData<Boolean>()
        val programStartScheduleState: LiveData<Boolean> = _programStartScheduleState
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        createLog(TAG) { "The alarm went off at ProgramScheduleReceiver" }
        val playlistType = intent?.getStringExtra("PROGRAM_INTENT_KEY")
        // Nothing is posted when the intent or its extra is missing
        val isSetup = playlistType?.equals("SETUP")
        isSetup?.let { _programStartScheduleState.postValue(it) }
    }
}
