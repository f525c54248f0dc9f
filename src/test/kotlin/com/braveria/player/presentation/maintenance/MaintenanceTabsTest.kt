/*
 * Drives the maintenance screen's Logs, System info and Settings tabs through the running app and
 * checks what each tab shows or changes. Each test opens the screen with openMaintenance, whose
 * argument is the number of D-pad right presses from the first tab. It then clicks views by id and
 * reads back several things: view text, values kept through AppLaunch.store and AppLaunch.stored,
 * toasts, and the Robolectric shadows of the alarm, package, activity and audio services.
 */
package com.braveria.player.presentation.maintenance

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.R
import com.braveria.player.data.service.RestartService
import com.braveria.player.presentation.DummyActivity
import com.braveria.player.presentation.MainViewModel
import com.braveria.player.presentation.maintenance.PasswordTest.Companion.openMaintenance
import com.braveria.player.presentation.maintenance.PasswordTest.Companion.press
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Logs, System info and Settings tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class MaintenanceTabsTest : AppTest() {
    /**
     * The Robolectric application; its system services and shadow queues record what the screen
     * did, so the tests read results from here.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPickedDateShowsThatDaysLogFile() {
        // One press right lands on the Logs tab, which opens a date picker that is expected to be
        // the latest dialog.
        val main = openMaintenance(1)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so month 2 is March and the picked day reads 2024-03-05
        // in the field.
        picker.updateDate(2024, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLaunch.waitFor(1) { true }
        assertEquals("2024-03-05", main.findViewById<TextView>(R.id.et_select_date).text.toString())
        // A day's log is a text file named by its date in the app's files directory, loaded into
        // the web view as a file URL.
        assertEquals("file://${main.filesDir}/2024-03-05.txt", shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun systemInfoShowsTheDevice() {
        val main = openMaintenance(2)
        // The order of these ids fixes the indexes used below: fields[0] is the version and
        // fields[8] the resolution.
        val fields = listOf(
            R.id.versionTextView, R.id.localeTextView, R.id.platformTextView, R.id.manufacturerTextView, R.id.modelTextView,
            R.id.system_versionTextView, R.id.serialTextView, R.id.totalTextView, R.id.resolutionTextView, R.id.nameTextView,
            R.id.interfaceNameTextView, R.id.ipTextView, R.id.macTextView
        ).map { main.findViewById<TextView>(it).text.toString() }
        assertTrue(fields.none { it.isEmpty() })
        assertEquals("3.0.8 (107)", fields[0])
        // The test configuration is 1280x720 dp at mdpi, where one dp is one pixel, so the
        // resolution reads 1280x720.
        assertEquals("1280x720", fields[8])
    }

    @Test
    fun theAdvancedTogglesStoreAndAnnounceTheirValues() {
        // Starting from off makes the first auto restart toggle turn it on, which is what the
        // later toasts expect.
        AppLaunch.store("AUTO_RESTART", "off")
        val main = openMaintenance(3)
        main.findViewById<View>(R.id.advanced_button).performClick()
        main.findViewById<View>(R.id.change_surface_type_button).performClick()
        // Each click flips the surface type and the toast names the new value, so two clicks come
        // back to surface_view.
        AppLaunch.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Current SURFACE_TYPE is texture_view" } }
        main.findViewById<View>(R.id.change_surface_type_button).performClick()
        AppLaunch.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Current SURFACE_TYPE is surface_view" } }
        assertEquals("surface_view", AppLaunch.stored("SURFACE_TYPE"))

        // True when any scheduled alarm's pending intent targets RestartService; it is checked
        // before and after turning auto restart on.
        val restartAlarm = { shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .any { shadowOf(it.operation).savedIntent.component?.className == RestartService::class.java.name } }
        assertFalse(restartAlarm())
        main.findViewById<View>(R.id.auto_restart_button).performClick()
        AppLaunch.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Current AUTO_RESTART is on (from false)" } }
        assertEquals("on", AppLaunch.stored("AUTO_RESTART"))
        assertTrue(restartAlarm())
        // Drains the queue of stopped services, so the first service read after the next toggle is
        // the one that toggle stopped.
        generateSequence { shadowOf(app).nextStoppedService }.count()
        main.findViewById<View>(R.id.auto_restart_button).performClick()
        AppLaunch.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Current AUTO_RESTART is off (from true)" } }
        assertEquals("off", AppLaunch.stored("AUTO_RESTART"))
        // Turning auto restart off stops RestartService, which becomes the first entry in the
        // drained queue.
        assertEquals(RestartService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun settingsOpenTheHomeChooserAndAndroidSettingsSetTheVolumeAndExit() {
        val main = openMaintenance(3)
        main.findViewById<View>(R.id.advanced_button).performClick()
        // The home chooser button leaves DummyActivity enabled as a component and starts an intent
        // with the home category.
        main.findViewById<View>(R.id.select_default_home_button).performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, DummyActivity::class.java)))
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        main.findViewById<View>(R.id.settings_button).performClick()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // The seek bar needs focus for the D-pad keys to reach it; two steps up and one down are
        // expected to leave the music volume at 1, with the label showing the same value.
        main.findViewById<View>(R.id.seekBar).requestFocus()
        main.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        main.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        main.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(1, app.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("1", main.findViewById<TextView>(R.id.volumeValue).text.toString())

        // exitProcess would end the test JVM: the exit is refused and recorded
        var exit: Int? = null
        // Lets every other permission check pass, so only the exit is stopped and its status
        // recorded.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) { exit = status; throw SecurityException("exit") }
        })
        try {
            main.findViewById<View>(R.id.exit_app_button).performClick()
            AppLaunch.waitFor(1) { true }
        } finally {
            // Clearing the manager in finally means a failing click cannot leave exits blocked for
            // later tests.
            System.setSecurityManager(null)
        }
        // The exit button asks to exit with status 0, finishes the activity and leaves the auto
        // restart flag off.
        assertEquals(0, exit)
        assertTrue(main.isFinishing)
        assertFalse(MainViewModel.CURRENT_AUTO_RESTART)
    }
}
