/*
 * Drives the player's command handling end to end over a local MQTT broker that requires a user
 * and password. Each test launches the app connected, publishes a command with a request id to the
 * device's tag, and reads the JSON reply for that id. The replies checked are the device report
 * with its version, network and storage sizes, a day's log lines, and a screenshot image. Error
 * replies for a missing payload and an unknown command are checked too, on both the setup and the
 * playlist screen.
 */
package com.braveria.player.data.api

import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import com.braveria.player.AppLaunch
import com.braveria.player.Broker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.braveria.player.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * Commands from the CMS (mosquitto_pub) to a device connected with its saved configuration, answered
 * on the device topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class MqttCommandsTest : AppTest() {
    /**
     * The credentials the broker accepts. device() configures the app with the same pair, so a
     * mismatch would keep the app from connecting.
     */
    private val broker = Broker("cms" to "secret")

    @After
    fun stop() = broker.close()

    /** A new device on the setup screen, connected with the saved url, port, user and password. */
    private fun device(): String {
        AppLaunch.configure(broker, "cms", "secret")
        // launchConnected returns a pair whose second value is the device tag. Listening on it
        // before any send lets the test catch the replies published for that tag.
        val tag = AppLaunch.launchConnected().second
        broker.listen(tag)
        return tag
    }

    @Test
    fun reportIsAnsweredWithTheDeviceReport() {
        val tag = device()
        broker.send(tag, "report", "r1")
        val reply = broker.reply("r1")
        assertEquals("report", reply.getString("command"))
        assertEquals(tag, reply.getString("screen_uuid"))
        val report = reply.getJSONObject("payload")
        // The report carries the app version exactly as built, and exactly one network entry.
        assertEquals("3.0.8 (107)", report.getJSONObject("octopus").getString("version"))
        assertTrue(report.getJSONObject("status").getJSONArray("network").length() == 1)
    }

    @Test
    fun reportGivesTheWholeSizesOfADiskOverTwoGigabytes() {
        // 16 GiB of 4096-byte blocks, a quarter of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_194_304, 1_048_576, 1_048_576)
        val tag = device()
        broker.send(tag, "report", "r2")
        val storage = broker.reply("r2").getJSONObject("payload").getJSONObject("status").getJSONArray("storage").getJSONObject(0)
        // With 4096-byte blocks, 4,194,304 blocks give 17,179,869,184 bytes and 1,048,576 free
        // blocks give 4,294,967,296. Both are above Int.MAX_VALUE (2,147,483,647), so they are
        // read with getLong and must arrive whole.
        assertEquals(listOf(17_179_869_184L, 4_294_967_296L), listOf(storage.getLong("total"), storage.getLong("free")))
    }

    @Test
    fun logsAreAnsweredWithTheDaysLines() {
        val tag = device()
        // The logs command names its file by the day in yyyy-MM-dd, so asking for today's file
        // returns lines this launch wrote.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        broker.send(tag, "logs", "l1", """{"fileName":"$today"}""")
        val lines = broker.reply("l1").getJSONObject("payload").getJSONArray("log")
        // The app logs its subscription to the topic device_ plus the tag, so that line is present
        // in any connected run.
        assertTrue((0 until lines.length()).any { lines.getString(it).contains("Subscribed to device_$tag") })
    }

    @Test
    fun screenshotIsAnsweredWithABase64Image() {
        val tag = device()
        broker.send(tag, "send_screenshot", "s1")
        val image = Base64.decode(broker.reply("s1").getString("payload"), Base64.DEFAULT)
        assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.size))
    }

    @Test
    fun aMissingPayloadAndAnUnknownCommandGetErrorReplies() {
        val tag = device()
        // Sent with no payload, logs has no file name to read. The reply then carries an error
        // object under response instead of a payload.
        broker.send(tag, "logs", "e1")
        val missing = broker.reply("e1").getJSONObject("response")
        assertTrue(missing.getBoolean("error"))
        assertEquals("Response payload is null", missing.getString("message"))
        broker.send(tag, "dance", "e2")
        // An unknown command name also gets an error reply rather than silence.
        assertTrue(broker.reply("e2").getJSONObject("response").getBoolean("error"))
        // an answered command is no longer waiting
        assertFalse(OctopusMqtt.waitingRespondCommands.containsKey("dance"))
    }

    @Test
    fun thePlaylistScreenAnswersToo() {
        // Storing a tag and the paired flag before launch makes the app start on the playlist
        // screen under that fixed tag. The test therefore listens on it instead of on a returned
        // tag.
        AppLaunch.store("screen_tag", "pl4y3rx")
        AppLaunch.store("is_paired", "true")
        AppLaunch.configure(broker, "cms", "secret")
        AppLaunch.launchConnected()
        broker.listen("pl4y3rx")
        broker.send("pl4y3rx", "report", "p1")
        assertEquals("report", broker.reply("p1").getString("command"))
    }
}
