/*
 * A bound-service stub that only logs the binding intent and returns null, so no client gets a
 * binder.
 */
package com.braveria.player.data.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

class SignageService : Service() {
    private val TAG = javaClass.simpleName

    override fun onBind(intent: Intent?): IBinder? {
        Log.i(TAG, "Incoming connection from ${intent.toString()}")
        return null
    }
}
