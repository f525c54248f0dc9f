/*
 * A WorkManager worker that checks the shared MQTT client on each run and brings it back online
 * when it is disconnected. It reads the client from the `mqtt` extension property and logs each
 * outcome, including a missing client. An exception is caught and logged, and every run reports
 * success, so WorkManager does not retry it.
 */
package com.braveria.player.data.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.data.api.OctopusMqtt

class MqttWatchdogService(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    companion object {
        const val TAG = "MqttWatchdog"
    }

    override fun doWork(): Result {
        try {
            mqtt.also { octopusMqtt ->
                if (octopusMqtt != null) {
                    if (!octopusMqtt.isConnected()) {
                        // The static first-connection flag picks the recovery path: reconnect()
                        // resumes a client that has connected before, while connect() opens its
                        // first connection.
                        if (OctopusMqtt.isFirstConnectionSuccess) {
                            createLog(TAG, false, true) { "Mqtt reconnecting.." }
                            octopusMqtt.reconnect()
                        } else {
                            createLog(TAG, false, true) { "Mqtt connecting.." }
                            mqtt?.connect()
                        }
                    } else {
                        createLog(TAG, false, true) { "Mqtt not require to reconnect" }
                    }
                } else {
                    createLog(TAG, false, true) { "Mqtt not found! (${OctopusApp.isMainActivityOnForeground()})" }
                }
            }
        } catch (e: Exception) {
            createLog(TAG, error = true) { Extensions.getMessage(e) }
        }
        return Result.success()
    }
}
