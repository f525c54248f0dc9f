/*
 * Checks the way into maintenance: the back key leads to a password screen, the right password
 * opens the tabbed maintenance screen, and back leaves it. The companion's helpers are shared with
 * other test classes, and each ends with AppLaunch.waitFor, so a test can read the screen straight
 * after calling one. openMaintenance chains them in order: launch, wait for the setup screen,
 * back, password, then D-pad presses.
 */
package com.braveria.player.presentation.maintenance

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.R
import com.braveria.player.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The back key asks for the maintenance password; D-pad left/right switch the tabs; back leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class PasswordTest : AppTest() {
    companion object {
        /**
         * The id of the navigation destination now shown, or null when the graph has none; tests
         * compare it with fragment ids.
         */
        fun MainActivity.screen() = findViewById<View>(R.id.fragmentContainerView).findNavController().currentDestination?.id

        /**
         * Sends a whole key press, down then up, so handlers that act on either event see it.
         */
        fun MainActivity.press(keyCode: Int) {
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
            AppLaunch.waitFor(1) { true }
        }

        fun MainActivity.back() {
            onBackPressedDispatcher.onBackPressed()
            AppLaunch.waitFor(1) { true }
        }

        fun MainActivity.submit(password: String) {
            findViewById<EditText>(R.id.et_password).setText(password)
            findViewById<View>(R.id.bt_submit_password).performClick()
            AppLaunch.waitFor(1) { true }
        }

        /** A new device: back on its setup screen, the password, then D-pad right to [tab]. */
        fun openMaintenance(tab: Int = 0): MainActivity {
            // Waiting for a setup screen view makes sure back is pressed on that screen and not
            // before it is up.
            val main = AppLaunch.launch().get()
            AppLaunch.waitFor { main.findViewById<View>(R.id.screenTagInfoTv) }
            main.back()
            // "0000" is accepted only while no MAINTENANCE_PASSWORD is stored, as the stored
            // password test shows.
            main.submit("0000")
            // Each press right moves one tab, so tab 3 means three presses from the first tab.
            repeat(tab) { main.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
            return main
        }
    }

    @Test
    fun aWrongPasswordIsToldTheRightOneOpensTheTabsAndBackLeaves() {
        val main = AppLaunch.launch().get()
        AppLaunch.waitFor { main.findViewById<View>(R.id.screenTagInfoTv) }
        main.back()
        assertEquals(R.id.passwordFragment, main.screen())
        main.submit("1234")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_wrong_password).visibility)
        assertEquals(R.id.passwordFragment, main.screen())
        main.submit("0000")
        assertEquals(R.id.maintenanceFragment, main.screen())

        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // With a text field focused, D-pad right stays in the field and the tab stays 0; the tabs
        // only move once the pager has focus.
        main.findViewById<View>(R.id.mqtt_url_edittext).requestFocus()
        main.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(0, pager.currentItem)
        pager.requestFocus()
        main.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        main.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Right twice from tab 0 gives tab 2, then left once gives tab 1.
        assertEquals(2, pager.currentItem)
        main.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(1, pager.currentItem)

        // Back from maintenance returns to setup, and back on setup asks for the password again.
        main.back()
        assertEquals(R.id.setupFragment, main.screen())
        main.back()
        assertEquals(R.id.passwordFragment, main.screen())
    }

    @Test
    fun aStoredPasswordTakesThePlaceOfTheBuiltInOne() {
        AppLaunch.store("MAINTENANCE_PASSWORD", "2468")
        val main = AppLaunch.launch().get()
        AppLaunch.waitFor { main.findViewById<View>(R.id.screenTagInfoTv) }
        main.back()
        main.submit("0000")
        assertEquals(R.id.passwordFragment, main.screen())
        main.submit("2468")
        assertEquals(R.id.maintenanceFragment, main.screen())
    }

    @Test
    fun theBackKeyOnThePlaylistAsksForThePassword() {
        // A device stored as paired opens on the playlist, not on setup.
        AppLaunch.store("is_paired", "true")
        val main = AppLaunch.launch().get()
        AppLaunch.waitFor { main.screen()?.takeIf { it == R.id.playlistFragment } }
        main.back()
        assertEquals(R.id.passwordFragment, main.screen())
    }
}
