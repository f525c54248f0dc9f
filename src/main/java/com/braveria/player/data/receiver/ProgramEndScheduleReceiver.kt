/*
 * Records that a scheduled alarm fired by setting a shared LiveData flag, which observers read
 * through programEndScheduleState.
 */
package com.braveria.player.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.braveria.player.common.Extensions.createLog

class ProgramEndScheduleReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "ProgramEndScheduleReceiver"
        /**
         * Held in the companion object, so every instance writes to the same flag.
         */
        private val _programEndScheduleState = MutableLiveData<Boolean>()
        val programEndScheduleState : LiveData<Boolean> = _programEndScheduleState
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        createLog(TAG, info = true) {"The alarm went off at $TAG "}
        // postValue can be called from any thread; the flag is set to true on each broadcast and
        // is never reset here.
        _programEndScheduleState.postValue(true)
    }

}
