package com.braveria.player.common

import android.os.Build
import android.provider.Settings
import com.braveria.player.OctopusApp
import java.net.URI

/**
 * MQTT broker settings. The built-in values point at a broker on this device; a saved configuration
 * (ConfigurationCollector, ConfigurationSettingsCollector) replaces them at start.
 */
object ServiceConstants {
    var MQTT_PORT = "1883"

    /**
     * Read with MQTT_PORT appended when the stored url names no port of its own.
     */
    var MQTT_URL = "tcp://localhost"
        get() = if (runCatching { URI(field).port }.getOrDefault(-1) == -1 && MQTT_PORT.isNotBlank()) "$field:$MQTT_PORT" else field

    var MQTT_USERNAME = ""
    var MQTT_PASSWORD = ""

    /**
     * Stable across starts, so the broker keeps the persistent session (clean session is off).
     */
    val MQTT_CLIENT_ID: String by lazy {
        "player_" + (runCatching {
            // ANDROID_ID when it can be read. If it is missing or reading fails, the fallback is a
            // hash of the build fingerprint, which devices of the same build share.
            Settings.Secure.getString(OctopusApp.appContext.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull() ?: Build.FINGERPRINT.hashCode().toString())
    }

    /**
     * One broker serves every screen; the tag names the device's topic, not the broker.
     */
    fun createMqttBaseUrl(screenTag: String): String = MQTT_URL
}
