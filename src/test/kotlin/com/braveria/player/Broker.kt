/*
 * Runs a mosquitto broker as a child process on a localhost port picked at construction, and plays
 * the CMS against it. Construction writes a config into a temp directory and blocks until the port
 * accepts connections. send publishes a command through the mosquitto_pub tool. listen subscribes
 * a Paho client to the same device topic and queues the device's answers, which reply picks out by
 * command id. close drops the listener, ends the process and deletes the temp directory.
 */
package com.braveria.player

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

/**
 * Debian's mosquitto on a free localhost port, with an optional user; the CMS side of the tests sends
 * with mosquitto_pub and listens on the device topic.
 */
class Broker(private val user: Pair<String, String>? = null) : Closeable {
    /**
     * Binding port 0 lets the OS pick a free port, which is released at once so mosquitto can take
     * it.
     */
    val port = ServerSocket(0).use { it.localPort }
    private val dir = Files.createTempDirectory("mosquitto").toFile()
    private var process = start()
    private val replies = LinkedBlockingQueue<JSONObject>()
    private var listener: MqttClient? = null

    private fun start(): Process {
        val conf = mutableListOf("listener $port 127.0.0.1", "persistence false", "user ${System.getProperty("user.name")}")
        if (user == null) conf += "allow_anonymous true" else {
            val passwords = File(dir, "passwords")
            // In mosquitto_passwd, -c creates the file anew and -b takes the password from the
            // command line. waitFor makes sure the file exists before the config names it.
            ProcessBuilder("mosquitto_passwd", "-b", "-c", passwords.path, user.first, user.second).start().waitFor()
            conf += listOf("allow_anonymous false", "password_file ${passwords.path}")
        }
        File(dir, "mosquitto.conf").writeText(conf.joinToString("\n", postfix = "\n"))
        val mosquitto = listOf("/usr/sbin/mosquitto", "/usr/bin/mosquitto").firstOrNull { File(it).exists() } ?: "mosquitto"
        val started = ProcessBuilder(mosquitto, "-c", File(dir, "mosquitto.conf").path)
            .redirectErrorStream(true).redirectOutput(File(dir, "log")).start()
        // Tries a plain TCP connect every 50 ms for up to 10 s. On timeout the check fails with
        // the broker's log.
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < end) { "mosquitto did not start: " + File(dir, "log").readText() }
            Thread.sleep(50)
        }
        return started
    }

    fun restart() {
        // Waiting for the old process to exit frees the port before start binds the same port
        // again with a rewritten config.
        process.destroy(); process.waitFor()
        process = start()
    }

    fun stop() {
        process.destroy(); process.waitFor()
    }

    /** The CMS: a command with QoS 1 (as the device subscribes), by mosquitto_pub. */
    fun send(tag: String, command: String, id: String, payload: String? = null, qos: Int = 1) {
        // The payload is spliced in as raw JSON, so callers pass a JSON literal. Without a payload
        // the key is left out.
        val json = """{"command_id":"$id","command":"$command","screen_id":"screen-1"${payload?.let { ",\"payload\":$it" } ?: ""}}"""
        val args = mutableListOf("mosquitto_pub", "-h", "localhost", "-p", "$port", "-q", "$qos", "-t", "device_$tag", "-m", json)
        user?.let { args += listOf("-u", it.first, "-P", it.second) }
        check(ProcessBuilder(args).start().waitFor() == 0) { "mosquitto_pub failed" }
    }

    /** Listens on the device topic; replies are the messages that carry a "response" or "payload" answer. */
    fun listen(tag: String) {
        listener = MqttClient("tcp://localhost:$port", "cms-" + System.nanoTime(), MemoryPersistence()).apply {
            connect(MqttConnectOptions().apply {
                isCleanSession = true
                user?.let { userName = it.first; password = it.second.toCharArray() }
            })
            subscribe("device_$tag", 1) { _, message ->
                val json = JSONObject(String(message.payload))
                // Commands published by send on this same topic carry neither key, so the listener
                // skips them and keeps only the device's messages.
                if (json.has("response") || json.has("screen_uuid")) replies.add(json)
            }
        }
    }

    /** The next reply to command id [id]. */
    fun reply(id: String, seconds: Long = 20): JSONObject {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            AppLaunch.waitFor(1) { true }
            // Replies to other ids are taken off the queue and thrown away. The deadline is
            // checked after each poll, so the default of 20 seconds allows 20 000 ms.
            replies.poll(50, TimeUnit.MILLISECONDS)?.let { if (it.optString("command_id") == id) return it }
            check(System.currentTimeMillis() < end) { "no reply to $id" }
        }
    }

    override fun close() {
        runCatching { listener?.disconnect() }
        stop()
        dir.deleteRecursively()
    }
}
