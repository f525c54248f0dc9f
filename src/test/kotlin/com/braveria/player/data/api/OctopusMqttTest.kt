/*
 * Tests the MQTT client wrapper directly against a local broker, outside the app's own start-up.
 * connected() builds a client, waits for the connection, and waits for a first warm-up command to
 * prove the subscription, then clears what was handled. One test checks that a repeated program
 * update is handled once and that QoS 0 messages are not treated as commands. The other drops the
 * connection and runs the watchdog worker through WorkManager to see it reconnect the client held
 * in SetupViewModel.
 */
package com.braveria.player.data.api

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.braveria.player.AppLaunch
import com.braveria.player.Broker
import com.braveria.player.data.service.MqttWatchdogService
import com.braveria.player.presentation.setup.SetupViewModel
import info.mqtt.android.service.MqttAndroidClient
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import com.braveria.player.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OctopusMqttTest : AppTest() {
    private val broker = Broker()
    /**
     * Names of the commands the handler received, in arrival order.
     */
    private val handled = mutableListOf<String>()

    @After
    fun stop() {
        // The client is held in a static field, so it is disconnected and cleared to keep it out
        // of the next test.
        SetupViewModel.octopusMqtt?.disconnect()
        SetupViewModel.octopusMqtt = null
        broker.close()
    }

    private fun connected(tag: String): OctopusMqtt {
        val client = MqttAndroidClient(RuntimeEnvironment.getApplication(), "tcp://localhost:${broker.port}", "test-$tag")
        val mqtt = OctopusMqtt(client, tag) { name, _ -> handled += name }
        mqtt.connect()
        // The test polls isConnected until it reports true before relying on the connection.
        AppLaunch.waitFor { mqtt.isConnected().takeIf { it } }
        // subscribed once a first command arrives
        AppLaunch.waitFor { handled.takeIf { it.isNotEmpty() } ?: null.also { broker.send(tag, "report", "warm-up"); Thread.sleep(300) } }
        // Without this, the warm-up reports would count as handled commands in the assertions.
        handled.clear()
        return mqtt
    }

    @Test
    fun aProgramRepeatedWithinTheWindowIsHandledOnceAndQos0MessagesAreNoCommands() {
        connected("dedupe1")
        broker.send("dedupe1", "update_program", "u1", """{"id":"p","scenes":[]}""")
        broker.send("dedupe1", "update_program", "u1", """{"id":"p","scenes":[]}""")
        broker.send("dedupe1", "report", "q0", qos = 0)
        broker.send("dedupe1", "delete", "d1")
        AppLaunch.waitFor { handled.takeIf { "delete" in it } }
        // update_program sent twice with the same id shows up once, and the QoS 0 report does not
        // show up at all.
        assertEquals(listOf("update_program", "delete"), handled)
    }

    @Test
    fun theWatchdogReconnectsADroppedClient() {
        val mqtt = connected("watchdog1")
        // The watchdog finds the client through this static field, so it must be set before the
        // worker runs.
        SetupViewModel.octopusMqtt = mqtt
        mqtt.disconnect()
        AppLaunch.waitFor { (!mqtt.isConnected()).takeIf { it } }
        // the worker, run by WorkManager as MainActivity's periodic request runs it
        val context = RuntimeEnvironment.getApplication()
        // The test application is a plain Application, so WorkManager is initialized here with its
        // own executor before any request is enqueued.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(MqttWatchdogService::class.java))
        AppLaunch.waitFor { mqtt.isConnected().takeIf { it } }
    }
}
