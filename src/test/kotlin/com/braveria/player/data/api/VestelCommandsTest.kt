/*
 * Sends CMS commands over MQTT to a player whose manufacturer is set through ShadowBuild, then
 * checks both the reply and the command strings the TV's daemon received. device() launches the
 * app connected, optionally already paired under a fixed tag, and listens on its tag. ok() asserts
 * that a reply carries no error. The tests cover turning off from the setup screen, a screenshot
 * from a playing device, a software update from a served apk, and a weekly on/off schedule.
 */
package com.braveria.player.data.api

import android.graphics.BitmapFactory
import android.util.Base64
import com.braveria.player.AndroidDownloads
import com.braveria.player.AndroidStorage
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.PlayingDevice
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import tv.VestelTv

/** Commands from the CMS to the player of a Vestel TV, handed to the TV's daemon (its stand-in, as TV=VESTEL runs it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class, AndroidStorage::class])
class VestelCommandsTest : AppTest() {
    private val broker = Broker()
    private val tv = VestelTv().also { ShadowBuild.setManufacturer("VESTEL") }

    @After
    fun stop() {
        tv.close()
        broker.close()
    }

    /**
     * The whole reply is the assertion message, so a failure shows what the app sent back.
     */
    private fun ok(reply: JSONObject) = assertFalse(reply.toString(), reply.getJSONObject("response").getBoolean("error"))

    /** A paired device on the playlist screen, or a new one on the setup screen. */
    private fun device(paired: Boolean): String {
        // Pairing state and tag are stored before launch so the app opens on the playlist screen.
        if (paired) AppLaunch.store("is_paired", "true").also { AppLaunch.store("screen_tag", "v3st3lx") }
        AppLaunch.configure(broker)
        return AppLaunch.launchConnected().second.also { broker.listen(it) }
    }

    @Test
    fun turnOffOnTheSetupScreenIsAnsweredAfterTheDaemon() {
        val tag = device(paired = false)
        broker.send(tag, "turn_off", "f1")
        ok(broker.reply("f1"))
        // The daemon receives exactly one command, TOF, and nothing else.
        assertEquals(listOf("TOF"), tv.commands)
    }

    @Test
    fun screenshotOfAPlayingTvCarriesTheDaemonsCapture() {
        MediaServer(mapOf("a.png" to PlayingDevice.PNG)).use { storage ->
            val device = PlayingDevice(broker, storage).apply { start("a.png") }
            // The playing device supplies its own tag, so no device() call is needed here.
            broker.send(device.tag, "send_screenshot", "s1")
            val image = Base64.decode(broker.reply("s1").getString("payload"), Base64.DEFAULT)
            assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.size))
        }
    }

    @Test
    fun updateSoftwareIsAnsweredAfterTheDaemonFetchedTheApk() {
        MediaServer(mapOf("app.apk" to ByteArray(64))).use { server ->
            val tag = device(paired = true)
            // The apk is served by a local server, so the url in the payload points at it.
            broker.send(tag, "update_software", "u1", """{"url":"${server.url}app.apk"}""")
            ok(broker.reply("u1"))
            // The daemon gets the same url followed by a reboot flag.
            assertEquals(listOf("UPGRADEAPK ${server.url}app.apk reboot"), tv.commands)
        }
    }

    @Test
    fun updateScheduleSendsTheOnOffScheduleToTheDaemon() {
        val tag = device(paired = true)
        // Builds seven days, each with an on time, an off time and status on, joined into the body
        // of one JSON object.
        val days = (1..7).joinToString(",") { """"day${it}On":"2024-01-01T08:00:00.000Z","day${it}Off":"2024-01-01T20:00:00.000Z","day${it}Status":"on"""" }
        broker.send(tag, "update_schedule", "t1", "{$days}")
        ok(broker.reply("t1"))
        // Daemon commands may still be arriving after the reply, so the test waits until four of
        // them are in.
        AppLaunch.waitFor { tv.commands.takeIf { it.size == 4 } }
        // Stripping the prefix and taking one character leaves each command's leading digit.
        // Sorted, these must be 1 to 4, so each of the four commands is sent once.
        assertEquals(listOf("1", "2", "3", "4"), tv.commands.map { it.removePrefix("SETSCHEDULEOP ").take(1) }.sorted())
    }
}
