/*
 * Connects an Android MQTT client to a broker and turns JSON commands arriving on the device topic
 * into calls to the injected action callback, then publishes replies back on that same topic.
 * Incoming messages go from the MQTT callback to processMqttMessage, which parses a
 * CommandResponse and passes it to makeAnActionWithCommand to choose a command branch. The public
 * reply methods build the outgoing payload and remove the command from the shared
 * waitingRespondCommands map. Call connect first: the topic is subscribed only once a connection
 * completes, and connectionStatus reports every connect, failure and lost connection.
 */
package com.braveria.player.data.api

import com.google.gson.Gson
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.createReplyPayload
import com.braveria.player.common.Extensions.createReplyWithPayload
import com.braveria.player.common.Extensions.createReportReply
import com.braveria.player.common.Extensions.message
import com.braveria.player.common.ServiceConstants
import com.braveria.player.data.dto.CommandResponse
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.data.dto.GetSettingsResponse
import com.braveria.player.data.dto.LogsCommandResponse
import com.braveria.player.data.dto.ScheduleDto

import info.mqtt.android.service.MqttAndroidClient
import info.mqtt.android.service.MqttTraceHandler

import io.sentry.SentryLevel

import java.util.UUID

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * The action callback receives the command name plus a parsed DTO, a URL string, or an empty
 * string for commands that carry no payload. connectionStatus gets true or false together with
 * this instance.
 */
class OctopusMqtt(
    private val mqttClient: MqttAndroidClient,
    private val screenTag: String,
    private val needToReply: Boolean = true,
    // true = connected  false=disconnected
    private val connectionStatus: (Boolean, OctopusMqtt) -> Unit = { _, _ ->
    },
    private val action: (String, Any?) -> Unit
) {
    // Companion fields are shared by every instance of this class and can be changed from outside
    // it.
    companion object {
        const val TAG = "OctopusMqtt"
        /**
         * Holds the scene count from the last update_program that passed the time window.
         */
        var LATEST_SCENE_SIZE = 0
        /**
         * Maps a command name to its latest command id. A second command with the same name
         * overwrites the first id before either one is answered.
         */
        var waitingRespondCommands: HashMap<String, String> = hashMapOf()
        /**
         * Overwritten by every parsed command, including ones later dropped for a missing id or
         * name, so it can become null again.
         */
        var SCREEN_ID: String? = null
        /**
         * Set on the first successful connect and never reset in this class.
         */
        var isFirstConnectionSuccess = false
    }

    // Time in milliseconds of the last accepted update_program. Dropped duplicates do not move it.
    private var lastReceivedTime: Long = 0
    private val timeWindow: Long = 3000 // 3 seconds

    init {
        mqttClient.setCallback(object : MqttCallbackExtended {
            override fun messageArrived(topic: String?, message: MqttMessage?) {
                // QoS 0 messages are ignored
                if (message?.qos != 0) {
                    message?.let { processMqttMessage(it) }
                }
            }

            override fun connectionLost(cause: Throwable?) {
                createLog("CONNECTION_LOST", sendToSentry = true){ "Connection lost because: ${cause?.message()}" }
                connectionStatus(false, this@OctopusMqtt)
            }

            // Paho calls this after the first connect and after each automatic reconnect, so the
            // subscription is renewed every time. On a first connect, onSuccess in connect also
            // reports true, so the true status can arrive twice.
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                connectionStatus(true, this@OctopusMqtt)
                subscribe("device_${screenTag}")
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
    }

    // Returns null when the payload is null. Because the action callback runs inside this try,
    // exceptions from the handlers are also caught and only logged, and the sender gets no reply.
    fun processMqttMessage(message: MqttMessage) = message.payload?.toString(Charsets.UTF_8)?.let {
        try {
            val commandResponse = Gson().fromJson(
                it, CommandResponse::class.java
            )
            makeAnActionWithCommand(commandResponse)
        } catch (e: Exception) {
            createLog(TAG, isError = true){ "There is an exception: ${e.message()}" }
        }
    }

    // Returns Unit when a command had both an id and a name, and null otherwise. This method sends
    // only failure replies; success replies must come through makeReply or the other public reply
    // methods.
    private fun makeAnActionWithCommand(commandResponse: CommandResponse): Unit? {
        createLog(name = "cmd_${commandResponse.command}", sendToAnalytics = true){
            "Received"
        }
        SCREEN_ID = commandResponse.screenId
        val commandName = commandResponse.command
        val commandId = commandResponse.commandId
        // Commands missing an id or a name are dropped without a reply, and the function returns
        // null; unknown names get an error reply.
        if (commandId != null && commandName != null) {
            // Recorded before the name is checked, so unknown commands are also stored until
            // makeReply removes them.
            waitingRespondCommands[commandName] = commandId
            when (commandName) {
                "update_program" -> {
                    commandResponse.payload?.let { payload ->
                        val currentTime = System.currentTimeMillis()
                        // Drops repeated program updates arriving within the time window
                        if (currentTime - lastReceivedTime > timeWindow) {
                            lastReceivedTime = currentTime
                            val data = Gson().fromJson(
                                payload, GetInfoResponse::class.java
                            )
                            // Throws if the parsed JSON lacks scenes. The outer catch in
                            // processMqttMessage then logs it and no reply is sent.
                            LATEST_SCENE_SIZE = data.scenes.size
                            action(commandName, data)
                        } else {
                            createLog(TAG){ "Duplicate message,ignore it" }
                        }
                    } ?: makePayloadNullReply(commandId, commandName)
                }

                "update_schedule" -> {
                    commandResponse.payload?.let { payload ->
                        val data = Gson().fromJson(
                            payload, ScheduleDto::class.java
                        )
                        action(commandName, data)
                    } ?: makePayloadNullReply(commandId, commandName)
                }

                "reset" -> {
                    action(commandName, "")
                }

                "update_software" -> {
                    // A missing url key or a JSON null url both reach the action as an empty
                    // string. Only a missing payload produces an error reply.
                    commandResponse.payload?.let {
                        if (it.has("url") && !it.get("url").isJsonNull) {
                            action(commandName, it.get("url").asString)
                        } else {
                            action(commandName, "")
                        }
                    } ?: makePayloadNullReply(commandId, commandName)
                }

                "delete" -> {
                    action(commandName, "")
                }

                "reboot" -> {
                    action(commandName, "")
                }

                "report" -> {
                    action(commandName, "")
                }

                "logs" -> {
                    commandResponse.payload?.let { payload ->
                        val data = Gson().fromJson(
                            payload, LogsCommandResponse::class.java
                        )
                        action(commandName, data)
                    } ?: makePayloadNullReply(commandId, commandName)
                }
                "send_screenshot" -> {
                    action(commandName, "")
                }
                "update_settings" ->{
                    commandResponse.payload?.let { payload ->
                        val data = Gson().fromJson(
                            payload, GetSettingsResponse::class.java
                        )
                        action(commandName, data)
                    } ?: makePayloadNullReply(commandId, commandName)
                }
                "clear_storage" -> {
                    action(commandName, "")
                }
                "turn_on"->{
                    action(commandName, "")
                }
                "turn_off"->{
                    action(commandName, "")
                }
                else -> {
                    // The reply uses the stored id, and makeReply then removes the command name
                    // from the waiting map.
                    makeReply(false, commandId, commandName, "Unknown command")
                }
            }
            return Unit
        }
        return null
    }

    private fun makePayloadNullReply(commandId: String, commandName: String) {
        makeReply(
            false, commandId, commandName, "Response payload is null"
        )
    }

    fun makeReply(
        isSucceed: Boolean, commandId: String, command: String, message: String? = null
    ) {
        // Only update_program replies can be suppressed. With needToReply false, a reset reply is
        // still published but an update_program reply is not, and its entry stays in
        // waitingRespondCommands.
        if (needToReply || command != "update_program") {
            val topic = "device_${screenTag}"
            MqttMessage().apply {
                qos = 0
                // The broker keeps this as the topic's last retained message, so new subscribers
                // to the device topic receive the latest reply.
                isRetained = true
                payload = createReplyPayload(
                    isSucceed, commandId, command, message
                )
                publish(
                    topic, this
                )
            }
            if (isSucceed) {
                createLog(name = "cmd_$command", sendToAnalytics = true){
                    "Completed"
                }
            } else {
                createLog(name = "cmd_$command", sendToAnalytics = true){
                    "Failed"
                }
            }
            createLog(TAG, sendToAnalytics = true, printLog = false){ message }
            // Removal is by command name, so it clears whatever id was last stored for that name.
            waitingRespondCommands.remove(command)
        }
    }

    fun makeScreenshotReply(
        isSucceed: Boolean, commandId: String, screenshotBase64: String? = null, message: String? = null
    ) {
        val topic = "device_${screenTag}"
        MqttMessage().apply {
            qos = 0
            isRetained = true
            // A success flag without screenshot data is treated as a failure and uses the caller's
            // message.
            payload = if (isSucceed && screenshotBase64 != null) {
                try {
                    createLog(name = "cmd_send_screenshot", sendToAnalytics = true){
                        "Completed"
                    }
                    val screenId = SCREEN_ID
                    // A null result from createReplyWithPayload and a missing SCREEN_ID both lead
                    // to the same failure reply text.
                    if (screenId != null) createReplyWithPayload(
                        commandId, screenId, screenTag, "send_screenshot", screenshotBase64
                    ) ?: createReplyPayload(
                        false,
                        commandId,
                        "send_screenshot",
                        "Screen ID must not be null!"
                    ) else createReplyPayload(
                        false, commandId, "send_screenshot", "Screen ID must not be null!"
                    )
                } catch (ex: Exception) {
                    // "Completed" may already have been logged above when building the payload
                    // throws, so both events can be recorded for one screenshot.
                    createLog(name = "cmd_send_screenshot", sendToAnalytics = true){
                        "Failed"
                    }
                    createReplyPayload(
                        false,
                        commandId,
                        "send_screenshot",
                        ex.message().replace("\n", "").trim()
                    )
                }
            } else {
                createLog(name = "cmd_send_screenshot", sendToAnalytics = true){
                    "Failed"
                }
                createReplyPayload(
                    false, commandId, "send_screenshot", message
                )
            }
            publish(
                topic, this
            )
        }
        createLog(TAG, sendToAnalytics = true, printLog = false){ message }
        // Always clears the send_screenshot entry, whichever branch built the payload.
        waitingRespondCommands.remove("send_screenshot")
    }

    // topic here is the command name written into the reply and used as the map key. The message
    // is always published to the device topic.
    fun makeReplyWithPayload(
        isSucceed: Boolean, commandId: String, topic: String, replyPayload: String? = null,message: String?=null
    ) {
        val deviceTopic = "device_${screenTag}"
        MqttMessage().apply {
            qos = 0
            isRetained = true
            payload = if (isSucceed && replyPayload != null) {
                createLog(name = "cmd_${topic}", sendToAnalytics = true){
                    "Completed"
                }
                // Without a known screen id, a new random UUID goes into the reply, so two replies
                // can carry different ids.
                val screenId = SCREEN_ID ?: UUID.randomUUID().toString()
                createReportReply(commandId, screenId, screenTag, topic, replyPayload)
            } else {
                // Failures here go to Sentry, while makeReply and makeScreenshotReply log failures
                // to analytics.
                createLog(name = "cmd_${topic}", sendToSentry = true){
                    "Failed"
                }
                createReplyPayload(false, commandId, topic, message)
            }
            publish(
                deviceTopic, this
            )
        }
        createLog(TAG, sendToAnalytics = true, printLog = false){ message }
        waitingRespondCommands.remove(topic)
    }


    // Publish errors are logged and swallowed, so the callers still log completion and clear the
    // pending command even when nothing was sent.
    private fun publish(topic: String, message: MqttMessage) {
        try {
            mqttClient.publish(
                topic, message
            )
        } catch (e: Exception) {
            createLog(TAG){ e.message() }
        }
    }

    fun isConnected() = mqttClient.isConnected

    // Like disconnectForcibly, errors are only logged. reconnect below lets MqttException reach
    // the caller.
    fun disconnect() = try {
        mqttClient.disconnect()
    } catch (e: Exception) {
        createLog(TAG){ e.message() }
    }

    fun disconnectForcibly() {
        try {
            mqttClient.disconnectForcibly()
        } catch (e: Exception) {
            createLog(TAG){ e.message() }
        }
    }

    fun connect(
        success: () -> Unit = {}
    ) {
        // A persistent session (clean session off) lets the broker keep the subscription and
        // queued QoS 1 messages across reconnects. Keep-alive is 15 s and the connect timeout is
        // 30 s.
        val options = MqttConnectOptions().apply {
            userName = ServiceConstants.MQTT_USERNAME
            password = ServiceConstants.MQTT_PASSWORD.toCharArray()
            isAutomaticReconnect = true
            keepAliveInterval = 15
            connectionTimeout = 30
            isCleanSession = false
        }
        mqttClient.connect(options, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                isFirstConnectionSuccess=true
                createLog(name = "Mqtt Connection", sendToAnalytics = true, printLog = false, needToSaveDb = true){
                    "Success connection"
                }
                // The trace handler is installed only after a successful connect. Debug traces go
                // to Sentry at DEBUG level, errors and exceptions at the default level.
                mqttClient.setTraceCallback(object : MqttTraceHandler {
                    override fun traceDebug(message: String?) {

                        createLog(TAG, sendToSentry = true, sentryLevel = SentryLevel.DEBUG){"traceDebug: $message"}
                    }

                    override fun traceError(message: String?) {
                        createLog(TAG, sendToSentry = true){"traceError: $message"}
                    }

                    override fun traceException(message: String?, e: java.lang.Exception?) {
                        createLog(TAG, sendToSentry = true){"traceException: ${e?.message()}"}
                    }

                })
                connectionStatus(true, this@OctopusMqtt)
                // success runs after connectionStatus, and only on the first connect. Automatic
                // reconnects are reported through connectComplete alone.
                success()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                createLog(TAG, sendToSentry = true){"onFailure: ${exception?.message()}"}
                connectionStatus(false, this@OctopusMqtt)
            }

        })
    }

    @Throws(MqttException::class)
    fun reconnect() {

        mqttClient.reconnect()
    }

    // QoS 1 on the subscription lets command messages arrive at QoS 1 and pass the QoS 0 filter in
    // messageArrived.
    private fun subscribe(topic: String, qos: Int = 1) {
        try {
            mqttClient.subscribe(topic, qos, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    createLog(TAG, sendToAnalytics = true){"Subscribed to $topic"}
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    createLog(TAG, sendToSentry = true){"Failed to subscribe $topic"}
                }
            })
        } catch (e: Exception) {
            // Covers synchronous throws, for example when the client is not connected.
            // Asynchronous failures reach onFailure above instead.
            createLog(TAG, isError = true){"onFailure: ${e.message()}"}
        }
    }
}
