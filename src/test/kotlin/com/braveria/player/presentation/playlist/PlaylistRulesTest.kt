/*
 * Plays programs sent from a local broker on a connected device, with media served by a local
 * storage server, and checks the player's rules. These cover which items play, the order and
 * timing of scenes, the start and end alarms of programs with dates, and update_settings. Helpers
 * build the program JSON as strings: program wraps scenes, scene wraps items in one full-screen
 * section, and url and schedule make items and their rules. plays reads the player's per-item
 * display counts to learn what was shown. Each test restores the broker, server and default time
 * zone in stop.
 */
package com.braveria.player.presentation.playlist

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braveria.player.AndroidDownloads
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.R
import com.braveria.player.data.receiver.ProgramEndScheduleReceiver
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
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
import org.robolectric.shadows.ShadowAlarmManager

/** Playlist rules (items, scenes), the program's start/end alarms and update_settings, from the CMS. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class])
class PlaylistRulesTest : AppTest() {
    /**
     * The bytes the storage server returns for a.png, used as the image item's file.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
    private val broker = Broker()
    private val storage = MediaServer(mapOf("a.png" to png, "b.mp4" to ByteArray(64) { it.toByte() }))
    /**
     * The default zone at start, restored after each test because one test moves it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        broker.close()
        storage.close()
        TimeZone.setDefault(zone)
    }

    /** Now moved by [days] and [hours], as the CMS writes dates (UTC). */
    private fun at(days: Int, hours: Int = 0) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(System.currentTimeMillis() + days * 86_400_000L + hours * 3_600_000L))
    private val days = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes the list, which starts
     * with sunday.
     */
    private val today = days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
    private fun schedule(general: String = "", todayOn: Boolean = true) =
        """{"general":{"status":true$general},""" + days.joinToString(",") { """"$it":{"status":${it != today || todayOn}}""" } + "}"
    private fun url(id: String, schedule: String? = null) =
        """{"id":"$id","file_name":"https://example.invalid/$id","type":"url","duration":400${schedule?.let { ",\"schedule\":$it" } ?: ""}}"""
    private fun scene(id: String, duration: String?, vararg items: String) =
        """{"id":"$id"${duration?.let { ",\"duration\":\"$it\"" } ?: ""},"layout":{"name":"landscape","sections":[{"x":0,"y":0,"w":100,"h":100,"items":[${items.joinToString(",")}]}]}}"""
    private fun program(id: String, dates: String, vararg scenes: String) = """{"id":"$id"$dates,"scenes":[${scenes.joinToString(",")}]}"""
    /**
     * A one-minute scene with an image item from the storage server and a url item, with ids
     * prefixed by the program id so plays can tell programs apart.
     */
    private fun twoItems(id: String) = scene("$id-s", "00:01:00", """{"id":"$id-a","file_name":"a.png","md5":"m1","type":"image","duration":400}""", url("$id-u"))

    private fun device(): Pair<MainActivity, String> {
        // Points the app at this broker and storage server before launch; listen on the device's
        // tag is what lets broker.reply read its answers.
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (controller, tag) = AppLaunch.launchConnected()
        broker.listen(tag)
        return controller.get() to tag
    }

    /** The items shown (counted by the player for the display limit) in [seconds], in turn. */
    private fun plays(seconds: Int, until: () -> Boolean = { false }): List<String> {
        val shown = mutableListOf<String>()
        // Counts are per item id and only grow; the gap between two reads adds that many entries,
        // so a count going from 2 to 3 adds one id.
        var last = PlaylistViewModel.displaySizeMap.toMap()
        val end = System.currentTimeMillis() + seconds * 1000L
        // The five extra seconds give the condition room to end by time; the loop stops early when
        // until holds.
        AppLaunch.waitFor(seconds + 5) {
            val now = PlaylistViewModel.displaySizeMap.toMap()
            now.forEach { (id, count) -> repeat(count - (last[id] ?: 0)) { shown += id } }
            last = now
            Unit.takeIf { until() || System.currentTimeMillis() > end }
        }
        return shown
    }

    private fun View.shows(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE
    /**
     * The first child of the playlist list, holding the current scene's section, or null when the
     * list is empty.
     */
    private fun partition(main: MainActivity) = main.findViewById<RecyclerView>(R.id.foldersRv).getChildAt(0)

    @Test
    fun itemsPlayByDateRangeWeekdayDailyLimitAndFrequency() {
        // yesterday's count of D (its limit) does not count today
        RuntimeEnvironment.getApplication().getSharedPreferences("display", Context.MODE_PRIVATE).edit()
            .putInt("D", 1).putString("date", SimpleDateFormat("yyyy-MM-dd'T'", Locale.getDefault()).format(Date(System.currentTimeMillis() - 86_400_000L))).commit()
        val (_, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "", scene("s1", "00:01:00",
            url("A"),
            url("B", schedule(""","start_date":"${at(-3)}","end_date":"${at(-1)}"""")),
            url("C", schedule(todayOn = false)),
            url("D", schedule(""","display_limit":1""")),
            url("F", schedule(""","frequency":2,"start_date":"${at(-1)}","end_date":"${at(1)}"""")))))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        val shown = plays(6)
        // B's range ended, C is off today; D is shown once a day, F after every two others
        assertEquals(setOf("A", "D", "F"), shown.toSet())
        assertEquals(1, shown.count { it == "D" })
        val betweenF = shown.joinToString("").split("F")
        // With single-letter ids, splitting on F gives the items before each F; for example
        // ADFAAFAAFA splits to AD, AA, AA, A, and every part but the last must be two items. The
        // size check requires at least three F's.
        assertTrue(shown.toString(), betweenF.size > 3 && betweenF.dropLast(1).all { it.length == 2 })
    }

    @Test
    fun scenesFollowInOrderForTheirDurationAndLoop() {
        val (main, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "",
            scene("s1", "00:00:01", url("A")), scene("s2", "00:00:02", url("B")),
            scene("s3", null, url("C", schedule(""","end_date":"${at(-1)}"""")))))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        val started = mutableMapOf<Int, Long>()
        AppLaunch.waitFor(15) {
            // Keeps the first time each scene index was seen, so differences between indexes give
            // each scene's play time.
            started.getOrPut(FoldersAdapter.currentSceneIx) { SystemClock.uptimeMillis() }
            Unit.takeIf { started.containsKey(2) && partition(main)?.shows(R.id.logoIv) == true }
        }
        // nothing to play in s3: its logo and warning show
        assertTrue(partition(main).shows(R.id.scheduleWarningTv))
        // s1 lasts one second and s2 two, each allowed up to a second more for the polling gap.
        assertTrue(started.toString(), started[1]!! - started[0]!! in 1000L until 2000L)
        assertTrue(started.toString(), started[2]!! - started[1]!! in 2000L until 3000L)
        // s3 has no duration: 20 s by default, then s1 again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18))
        assertEquals(2, FoldersAdapter.currentSceneIx)
        // The first read ends when s1 is back; the one-second read after it catches A if its count
        // rises only after the switch.
        assertTrue("A" in plays(5) { FoldersAdapter.currentSceneIx == 0 } + plays(1))
    }

    private fun alarm(receiver: Class<*>) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        .scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    @Test
    fun aProgramAheadWaitsOnThePlaylistPlaysAtItsStartAlarmAndStopsAtItsEnd() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (main, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "", twoItems("p1")))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        broker.send(tag, "update_program", "u2", program("p2", ""","start_date":"${at(1)}","end_date":"${at(2)}"""", twoItems("p2")))
        // A program dated ahead is kept as waiting_program while the current one keeps playing.
        assertEquals("p2", JSONObject(AppLaunch.waitFor { AppLaunch.stored("waiting_program") }).getString("id"))
        assertTrue(plays(2).all { it.startsWith("p1") })
        val start = alarm(ProgramStartScheduleReceiver::class.java)
        val end = alarm(ProgramEndScheduleReceiver::class.java)
        // The start alarm is set about a day ahead and the end about two days ahead, matching
        // at(1) and at(2) within a minute.
        assertTrue(Math.abs(start.triggerAtTime - System.currentTimeMillis() - 86_400_000L) < 60_000)
        assertTrue(Math.abs(end.triggerAtTime - System.currentTimeMillis() - 2 * 86_400_000L) < 60_000)

        start.operation!!.send()
        // The reply to u2 is read only after the start alarm fires, which is when the waiting
        // program is taken up.
        assertFalse(broker.reply("u2", 40).getJSONObject("response").getBoolean("error"))
        assertTrue(plays(2).containsAll(listOf("p2-a", "p2-u")))

        end.operation!!.send()
        // the list is emptied; the playlist's logo and warning show
        val playlist = main.findViewById<RecyclerView>(R.id.foldersRv)
        AppLaunch.waitFor { Unit.takeIf { playlist.childCount == 0 && (playlist.parent as View).run { shows(R.id.logoIv) && shows(R.id.scheduleWarningTv) } } }
        // The one-second read absorbs counts still arriving from before the end; only the next two
        // seconds must show nothing.
        plays(1)
        assertEquals(emptyList<String>(), plays(2))
    }

    @Test
    fun aProgramWhoseDatesArePastStopsThePlayingOne() {
        val (main, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "", twoItems("p1")))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        broker.send(tag, "update_program", "u2", program("p2", ""","start_date":"${at(-3)}","end_date":"${at(-1)}"""", twoItems("p2")))
        val playlist = main.findViewById<RecyclerView>(R.id.foldersRv)
        // Past dates empty the list instead of keeping p1, and the playlist's logo shows.
        AppLaunch.waitFor { Unit.takeIf { playlist.childCount == 0 && (playlist.parent as View).shows(R.id.logoIv) } }
        plays(1)
        assertEquals(emptyList<String>(), plays(2))
    }

    @Test
    fun utcDatesOfAProgramAndItsSectionHoldInAnotherZone() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (_, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "", twoItems("p1")))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        // The zone moves only after p1 plays, so the new program's UTC dates are read while the
        // device is three hours off UTC.
        TimeZone.setDefault(SimpleTimeZone(3 * 3_600_000, "UTC+3"))
        val hour = ""","start_date":"${at(0, -1)}","end_date":"${at(0, 1)}""""
        val scene = """{"id":"s2","layout":{"name":"landscape","sections":[{"x":0,"y":0,"w":100,"h":100$hour,"items":[${url("A")}]}]}}"""
        broker.send(tag, "update_program", "u2", program("p2", hour, scene))
        assertFalse(broker.reply("u2", 40).getJSONObject("response").getBoolean("error"))
        assertTrue("A" in plays(3))
        val end = alarm(ProgramEndScheduleReceiver::class.java)
        // The end is one hour ahead in UTC; reading the dates in the local zone would move the
        // alarm by three hours.
        assertTrue(Math.abs(end.triggerAtTime - System.currentTimeMillis() - 3_600_000L) < 60_000)
    }

    @Test
    fun aVideoLeftByItsEndedProgramStartsNoPlayerOnResume() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (controller, tag) = AppLaunch.launchConnected()
        broker.listen(tag)
        broker.send(tag, "update_program", "u1", program("p1", "", twoItems("p1")))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        broker.send(tag, "update_program", "u2", program("p2", ""","start_date":"${at(-1)}","end_date":"${at(1)}"""",
            scene("p2-s", "00:01:00", """{"id":"p2-v","file_name":"b.mp4","md5":"m2","type":"video","duration":60000}""")))
        assertFalse(broker.reply("u2", 40).getJSONObject("response").getBoolean("error"))
        val playlist = controller.get().findViewById<RecyclerView>(R.id.foldersRv)
        // Waits until the first section's holder has created its video player, so the test can
        // later check that player is released.
        val holder = AppLaunch.waitFor { (playlist.findViewHolderForAdapterPosition(0) as? FoldersAdapter.ScreenPartitionVH)?.takeIf { it.exoPlayer != null } }
        alarm(ProgramEndScheduleReceiver::class.java).operation!!.send()
        // the emptied list recycles the holder, which releases its player
        AppLaunch.waitFor { Unit.takeIf { playlist.childCount == 0 && holder.exoPlayer == null } }
        // Pausing and resuming the activity must not create a new player for the video of the
        // ended program.
        controller.pause().resume()
        plays(1)
        assertEquals(null, holder.exoPlayer)
    }

    @Test
    fun aProgramAheadWaitsOnTheSetupScreenAndPlaysAtItsStartAlarm() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (main, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", ""","start_date":"${at(1)}","end_date":"${at(2)}"""", twoItems("p1")))
        // The start alarm is polled until it exists, because the program is handled only after the
        // message arrives.
        val start = AppLaunch.waitFor { runCatching { alarm(ProgramStartScheduleReceiver::class.java) }.getOrNull() }
        // The alarm's intent says the program was waiting on the setup screen.
        assertEquals("SETUP", shadowOf(start.operation).savedIntent.getStringExtra("PROGRAM_INTENT_KEY"))
        assertEquals(emptyList<String>(), plays(2))
        // Still on setup: there is no playlist list yet.
        assertEquals(null, main.findViewById<View>(R.id.foldersRv))

        start.operation!!.send()
        // The reply comes only after the start alarm fires.
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        assertTrue(plays(2).containsAll(listOf("p1-a", "p1-u")))
    }

    private fun settingsApplied(main: MainActivity) {
        // With deg_90 the position's w 640 and h 360 are expected to arrive as width 360 and
        // height 640.
        assertEquals(listOf(10f, 20f, 360f, 640f), listOf(FoldersAdapter.xPosition, FoldersAdapter.yPosition, FoldersAdapter.wWidth, FoldersAdapter.wHeight))
        assertFalse(FoldersAdapter.isFullScreen)
        assertEquals(false, PlaylistFragment.IS_MASTER)
        assertEquals("localhost", PlaylistViewModel.IP_ADDRESS)
        // deg_90 turns the screen by 270
        assertEquals(270f, main.findViewById<ViewGroup>(R.id.rootLayout).getChildAt(0).rotation)
        // The section's x shows as translationX 10, and y 20 as translationY -20.
        val folder = AppLaunch.waitFor { partition(main)?.takeIf { it.translationX == 10f } }
        assertEquals(-20f, folder.translationY)
    }

    @Test
    fun updateSettingsIsStoredRepliedAndAppliedAtOnceAndAfterARestart() {
        val (main, tag) = device()
        broker.send(tag, "update_program", "u1", program("p1", "", twoItems("p1")))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        broker.send(tag, "update_settings", "s1", """{"orientation":"deg_90","isMaster":false,"masterIpAddress":"localhost","ratio":{"width":16,"height":9},
            "positionAndSize":{"isActive":true,"data":{"isFullScreen":false,"position":{"x":10,"y":20,"w":640,"h":360}}}}""")
        // The settings reply is read with the broker's default wait.
        assertEquals("Succeed", broker.reply("s1").getJSONObject("response").getString("message"))
        val stored = JSONObject(AppLaunch.stored("settings")!!)
        assertEquals("deg_90", stored.getString("orientation"))
        assertEquals(16, stored.getJSONObject("ratio").getInt("width"))
        settingsApplied(main)

        AppLaunch.finish()
        // After the process restart, isFullScreen is back to true until the stored settings are
        // applied again.
        AppLaunch.restartProcess()
        assertTrue(FoldersAdapter.isFullScreen)
        val restarted = AppLaunch.launch().get()
        // IS_MASTER is null until settings are applied, so a non-null value means the restarted
        // player has read the stored settings.
        AppLaunch.waitFor { Unit.takeIf { PlaylistFragment.IS_MASTER != null } }
        settingsApplied(restarted)
    }
}
