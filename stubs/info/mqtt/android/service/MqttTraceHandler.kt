/*
 * Stand-in for the trace interface of the Android MQTT service library (info.mqtt.android.service),
 * which no registry here serves: MqttAndroidClient reports its actions to it.
 */
package info.mqtt.android.service

interface MqttTraceHandler {
    fun traceDebug(message: String?)
    fun traceError(message: String?)
    fun traceException(message: String?, e: Exception?)
}
