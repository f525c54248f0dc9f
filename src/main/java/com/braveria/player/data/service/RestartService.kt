/*
 * A started service that, every three minutes on the main thread, relaunches StartActivity in a
 * new task whenever the app says it is not in the foreground. A self-rescheduling Runnable on a
 * main-looper Handler drives the loop, and onDestroy drops every pending callback to end it.
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.braveria.player.data.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.presentation.StartActivity

class RestartService : Service() {
    companion object {
        const val TAG = "RestartService"
    }

    private var handler: Handler? = null
    override fun onCreate() {
        super.onCreate()
        createLog(TAG, false, true) { "RestartService will be running: ${!OctopusApp.isOnForeground()}" }
        handler = Handler(Looper.getMainLooper())
        // Declared before it is assigned so the Runnable body can post itself again.
        lateinit var runnable: Runnable
        runnable = Runnable {
            // Rescheduling first keeps the cycle running even if starting the activity throws.
            handler?.postDelayed(runnable, 3 * 60 * 1000L)
            if (!OctopusApp.isOnForeground()) {
                createLog(TAG, false, true) { "App will be started soon" }
                val intent = Intent(this.applicationContext, StartActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        handler?.postDelayed(runnable, 3 * 60 * 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.let {
            handler?.removeCallbacksAndMessages(null)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }
}
