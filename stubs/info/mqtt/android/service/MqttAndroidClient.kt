/*
 * Stand-in for the MqttAndroidClient of the Android MQTT service library (info.mqtt.android.service),
 * which no registry here serves. Only the members the app calls, done for real over Eclipse Paho's
 * MqttAsyncClient; like the library, it hands every callback to the main thread.
 */
package info.mqtt.android.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Wraps a Paho MqttAsyncClient that keeps its state in memory, posts every callback and action
 * result to the main thread, and reports connect and subscribe outcomes and publishes to an
 * optional trace handler. The context argument is ignored in this stub, unlike the library, which
 * uses it to bind its MqttService.
 */
class MqttAndroidClient(context: Context, serverURI: String, clientId: String) {
    private val client = MqttAsyncClient(serverURI, clientId, MemoryPersistence())
    private val main = Handler(Looper.getMainLooper())
    private var traceHandler: MqttTraceHandler? = null

    val isConnected: Boolean get() = client.isConnected

    fun setCallback(callback: MqttCallback) {
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                main.post { (callback as? MqttCallbackExtended)?.connectComplete(reconnect, serverURI) }
            }

            override fun connectionLost(cause: Throwable?) {
                main.post { callback.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                main.post { callback.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                main.post { callback.deliveryComplete(token) }
            }
        })
    }

    fun setTraceCallback(traceCallback: MqttTraceHandler) {
        traceHandler = traceCallback
    }

    fun connect(options: MqttConnectOptions, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client.connect(options, userContext, onMain("connect", callback))

    fun reconnect() = client.reconnect()

    fun subscribe(topic: String, qos: Int, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client.subscribe(topic, qos, userContext, onMain("subscribe $topic", callback))

    fun publish(topic: String, message: MqttMessage): IMqttDeliveryToken {
        traceHandler?.traceDebug("publish $topic")
        return client.publish(topic, message)
    }

    fun disconnect(): IMqttToken = client.disconnect()

    fun disconnectForcibly() = client.disconnectForcibly()

    private fun onMain(action: String, callback: IMqttActionListener?) = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            traceHandler?.traceDebug("$action: done")
            main.post { callback?.onSuccess(asyncActionToken) }
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            traceHandler?.traceException("$action: failed", exception as? Exception)
            main.post { callback?.onFailure(asyncActionToken, exception) }
        }
    }
}
