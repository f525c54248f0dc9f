/*
 * Tests the daily reboot alarm the app schedules at launch and what its receiver does when fired.
 * nowAt shifts the default time zone to set the local hour. phoenixStarted drains the started
 * activities to see whether the app restarted. The main looper is idled past the receiver's
 * delays. The first test covers daytime (no restart), night on an unrooted device (app restart)
 * and night with a su script (reboot command, no restart). The second covers a TV whose daemon
 * takes the reboot. Static time zone and root settings are restored after each test.
 */
package com.braveria.player.data.receiver

import android.app.AlarmManager
import android.os.Looper
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.common.RootUtil
import com.jakewharton.processphoenix.PhoenixActivity
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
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
import org.robolectric.shadows.ShadowBuild
import tv.VestelTv

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class RebootScheduleReceiverTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    /**
     * Saved so restore() can put back the static list the test replaces.
     */
    private val suPaths = RootUtil.SU_PATHS

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        RootUtil.SU_PATHS = suPaths
        // The cached root check result is cleared so the next test checks again.
        RootUtil.INTERNAL_ROOT_RESULT = null
    }

    /** A time zone in which it is now [hour]:30. */
    private fun nowAt(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val minutes = hour * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE)
        // Worked example: at 14:10 UTC, nowAt(3) gives 3*60+30-14*60-10 = -640 minutes. That is a
        // zone at UTC-10:40, where the time is 03:30.
        TimeZone.setDefault(SimpleTimeZone(minutes * 60_000, "test"))
    }

    /**
     * nextStartedActivity removes each start it returns, so every call sees only the starts since
     * the previous call.
     */
    private fun phoenixStarted(): Boolean = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        .any { it.component?.className == PhoenixActivity::class.java.name }

    @Test
    fun theDailyAlarmRebootsOnlyAtNightByRootShellElseByRestartingTheApp() {
        AppLaunch.launch()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Picks the one alarm whose saved intent targets the reboot receiver.
        val reboot = alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == RebootScheduleReceiver::class.java.name
        }
        val at = Calendar.getInstance().apply { timeInMillis = reboot.triggerAtMs }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // The alarm is set for 02:15 local time on the next day.
        assertEquals(listOf(tomorrow.get(Calendar.DAY_OF_YEAR), 2, 15), listOf(at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        val looper = shadowOf(Looper.getMainLooper())
        phoenixStarted() // drops what the launch started

        // At 12:30, no app restart follows within 6 s.
        nowAt(12)
        reboot.operation!!.send()
        looper.idleFor(Duration.ofSeconds(6))
        assertFalse(phoenixStarted())

        // an unrooted device of another maker restarts the app 2.5 s after the 2.5 s check
        nowAt(3)
        reboot.operation!!.send()
        looper.idleFor(Duration.ofSeconds(6))
        assertTrue(phoenixStarted())

        // a rooted one (su found, no failed root run yet) reboots through su
        val su = File.createTempFile("su-", ".sh").apply {
            // The script writes its arguments to a file beside itself, so the test can read what
            // su was asked to run.
            writeText("#!/bin/sh\necho \"$@\" > $path.out\n")
            setExecutable(true)
            deleteOnExit()
            File("$path.out").deleteOnExit()
        }
        RootUtil.SU_PATHS = listOf(su.path)
        RootUtil.INTERNAL_ROOT_RESULT = null
        // The zone set by nowAt(3) still holds, so this fire also happens at night.
        reboot.operation!!.send()
        looper.idleFor(Duration.ofSeconds(3))
        // The receiver must call su with -c reboot. The wait ends once the output file has text.
        assertEquals("-c reboot", AppLaunch.waitFor { File(su.path + ".out").takeIf { it.exists() }?.readText()?.trim()?.ifEmpty { null } })
        looper.idleFor(Duration.ofSeconds(3))
        // Idling another 3 s shows that no app restart follows the reboot command.
        assertFalse(phoenixStarted())
    }

    @Test
    fun aVestelTvRebootsAtNightAndItsReplyEndsTheListener() {
        VestelTv().use { tv ->
            ShadowBuild.setManufacturer("VESTEL")
            // Launched after the manufacturer is set, so the app sees that maker from the start.
            AppLaunch.launch()
            val reboot = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single {
                shadowOf(it.operation).savedIntent.component?.className == RebootScheduleReceiver::class.java.name
            }
            nowAt(3)
            reboot.operation!!.send()
            AppLaunch.waitFor { AppLaunch.logged("#*RST done") }
            // The TV's daemon must have received RST.
            assertTrue("RST" in tv.commands)
            // the thread that waited for the TV's reply on port 1987 ends with it
            AppLaunch.waitFor(10) {
                Unit.takeIf { Thread.getAllStackTraces().values.flatMap { it.toList() }.none { it.className == RebootScheduleReceiver::class.java.name && it.methodName == "collectCommandResultVL" } }
            }
        }
    }
}
