/*
 * Drives CMS device commands end to end. Each test starts the app against its own Broker and
 * MediaServer, sends a command over MQTT and checks the reply's error flag. Most tests then check
 * what the command left behind: stored values, downloaded files, the playlist, or the activities
 * the app asked to start. A restart shows up as a request to start PhoenixActivity. The broker and
 * media server belong to the test instance and are closed after each test.
 */
package com.braveria.player.data.api

import android.content.ComponentName
import androidx.recyclerview.widget.RecyclerView
import com.braveria.player.AndroidDownloads
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.PlayingDevice
import com.braveria.player.R
import com.jakewharton.processphoenix.PhoenixActivity
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Device commands from the CMS, on a device whose maker has no own path (the app's fallbacks). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class])
class DeviceCommandsTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val broker = Broker()
    private val storage = MediaServer(mapOf("a.png" to PlayingDevice.PNG, "b.png" to PlayingDevice.PNG))
    private val device = PlayingDevice(broker, storage)
    /**
     * A getter, so the directory is looked up again on each use rather than once at construction.
     */
    private val downloads get() = app.getExternalFilesDir("OctopusDownloads")!!

    @After
    fun stop() {
        broker.close()
        storage.close()
    }

    /**
     * The whole reply becomes the assertion message, so a failure shows what the device answered.
     */
    private fun ok(reply: JSONObject) = assertFalse(reply.toString(), reply.getJSONObject("response").getBoolean("error"))

    /**
     * Takes the activities the app asked to start until one is PhoenixActivity. Any others taken
     * along the way are dropped.
     */
    private fun restarted() = AppLaunch.waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == PhoenixActivity::class.java.name }
    }

    @Test
    fun resetWipesMediaLogsAndProgramUnpairsAndRestarts() {
        device.start("a.png")
        assertTrue(File(downloads, "a.png").exists())
        broker.send(device.tag, "reset", "r1")
        ok(broker.reply("r1"))
        assertEquals("false", AppLaunch.stored("is_paired"))
        // isNullOrEmpty also passes when listFiles returns null because the directory cannot be
        // listed.
        assertTrue(downloads.listFiles().isNullOrEmpty())
        // No non-empty day log may still mention cmd_update_program, so the log of the program
        // update must have been wiped along with the media.
        assertTrue(app.filesDir.listFiles()!!.none { it.name.endsWith(".txt") && it.length() > 0 && it.readText().contains("cmd_update_program") })
        restarted()
    }

    @Test
    fun deleteOnTheSetupScreenAlsoUnpairsAndRestarts() {
        AppLaunch.configure(broker)
        val tag = AppLaunch.launchConnected().second
        broker.listen(tag)
        broker.send(tag, "delete", "d1")
        ok(broker.reply("d1"))
        assertEquals("false", AppLaunch.stored("is_paired"))
        restarted()
    }

    @Test
    fun clearStorageDeletesOnlyMediaTheProgramDoesNotUse() {
        val main = device.start("a.png", "b.png")
        AppLaunch.waitFor { device.playing(main) }
        broker.send(device.tag, "update_program", "u2", PlayingDevice.program("p2", "a.png"))
        ok(broker.reply("u2", 40))
        // Waits for the second program to take over before clear_storage, so that only a.png is in
        // use when the command arrives.
        AppLaunch.waitFor { device.playing(main)?.takeIf { it == listOf("a.png") } }
        broker.send(device.tag, "clear_storage", "c1")
        ok(broker.reply("c1"))
        assertTrue(File(downloads, "a.png").exists())
        assertFalse(File(downloads, "b.png").exists())
    }

    @Test
    fun turnOffStopsPlaybackAndTurnOnStartsItAgain() {
        val main = device.start("a.png")
        val folders = main.findViewById<RecyclerView>(R.id.foldersRv)
        AppLaunch.waitFor { folders.childCount.takeIf { it > 0 } }
        broker.send(device.tag, "turn_off", "off1")
        ok(broker.reply("off1"))
        // The boolean turns into null while items remain, so the wait lasts until the list is
        // empty.
        AppLaunch.waitFor { (folders.adapter?.itemCount == 0).takeIf { it } }
        broker.send(device.tag, "turn_on", "on1")
        ok(broker.reply("on1"))
        AppLaunch.waitFor { folders.adapter?.itemCount?.takeIf { it > 0 } }
    }

    @Test
    fun rebootRestartsTheApp() {
        device.start("a.png")
        broker.send(device.tag, "reboot", "b1")
        val reply = broker.reply("b1")
        ok(reply)
        assertEquals("App restart initiated", reply.getJSONObject("response").getString("message"))
        restarted()
    }

    @Test
    fun updateSoftwareOpensTheMdmAppAndIsAnsweredAfterTheUpgrade() {
        AppLaunch.configure(broker)
        val tag = AppLaunch.launchConnected().second
        broker.listen(tag)
        broker.send(tag, "update_software", "s1", """{"url":"http://localhost/app.apk"}""")
        val mdm = AppLaunch.waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component == ComponentName("com.braveria.mdm", "com.braveria.mdm.MainActivity") }
        }
        assertEquals("s1", mdm.getStringExtra("UPGRADE_APK_COMMAND_ID"))
        assertEquals("http://localhost/app.apk", mdm.getStringExtra("UPDATE_URL"))
        assertTrue(mdm.getBooleanExtra("UPDATE_SILENTLY", false))
        // The command id has to be kept across the relaunch below, where the answer to s1 is
        // expected.
        AppLaunch.waitFor { AppLaunch.stored("upgrade_command_id_key")?.takeIf { it == "s1" } }
        // the MDM app installs a newer version and starts it: the version stored with the command is older
        AppLaunch.finish()
        // 106 is below the 107 that StartTest reads in the version text, so the launched app
        // counts as newer than the stored version.
        AppLaunch.store("upgrade_ver_code_key", "106")
        AppLaunch.launchConnected()
        ok(broker.reply("s1"))
    }

    @Test
    fun updateScheduleAndTurnOffAreAnsweredOnTheSetupScreen() {
        AppLaunch.configure(broker)
        val tag = AppLaunch.launchConnected().second
        broker.listen(tag)
        // A schedule for one day only, switching on at 08:00 and off at 20:00 UTC.
        broker.send(tag, "update_schedule", "t1", """{"day1On":"2024-01-01T08:00:00.000Z","day1Off":"2024-01-01T20:00:00.000Z","day1Status":"on"}""")
        ok(broker.reply("t1"))
        broker.send(tag, "turn_off", "t2")
        ok(broker.reply("t2"))
    }
}
