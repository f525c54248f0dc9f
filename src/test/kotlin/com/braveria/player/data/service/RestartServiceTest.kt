/*
 * Tests the service that brings the player's start screen back to the front once the main screen
 * stops being in the foreground. The first test follows the app's own path. The alarm MainActivity
 * schedules starts RestartService, which restarts nothing while the main screen is shown and
 * starts StartActivity once it is paused. The second test creates the service directly and shows
 * that pausing another of the app's activities still leads to one restart.
 */
package com.braveria.player.data.service

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.OctopusApp
import com.braveria.liftandlearn.LiftAndLearnActivity
import com.braveria.player.presentation.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class RestartServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Drains every started activity and keeps only those for StartActivity, so each call counts
     * the starts since the last call.
     */
    private fun startedPlayer(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        .filter { it.component?.className == StartActivity::class.java.name }

    @Test
    fun withAutoRestartOnTheServiceBringsThePlayerBackWhenItLeavesTheFront() {
        val main = AppLaunch.launch()
        // AUTO_RESTART is on by default: MainActivity starts the service through an alarm
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val start = AppLaunch.waitFor {
            alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == RestartService::class.java.name }
        }
        alarms.fireAlarm(start)
        // Firing the alarm records the service start instead of running it, so the service is
        // built below from that intent.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RestartService::class.java.name, intent.component?.className)
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(RestartService::class.java, intent).create().startCommand(0, 1)
        val looper = shadowOf(Looper.getMainLooper())
        startedPlayer() // drops what the launch started

        looper.idleFor(Duration.ofMinutes(3))
        // While the main screen stays resumed, three minutes pass with no restart.
        assertEquals(emptyList<Intent>(), startedPlayer())

        main.pause()
        looper.idleFor(Duration.ofMinutes(3))
        // The start is made from a service rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(startedPlayer().single().flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun theServiceAlsoBringsThePlayerBackWhenItLeavesFromAnotherOfItsScreens() {
        val main = AppLaunch.launch()
        Robolectric.buildService(RestartService::class.java).create()
        startedPlayer()
        main.pause()
        // Pausing the main screen clears the app's foreground flag.
        assertFalse(OctopusApp.isMainActivityOnForeground())
        Robolectric.buildActivity(LiftAndLearnActivity::class.java).setup().pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        // There is exactly one start, though two screens have left the front.
        assertEquals(1, startedPlayer().size)
    }
}
