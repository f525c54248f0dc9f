/*
 * Stand-in for the service of the Android MQTT service library (info.mqtt.android.service), which no
 * registry here serves. This MqttAndroidClient talks to the broker itself, so the service holds
 * nothing and refuses binding.
 */
package info.mqtt.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class MqttService : Service() {
    /**
     * Gives no binder, unlike the library's service, which clients bind to.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
