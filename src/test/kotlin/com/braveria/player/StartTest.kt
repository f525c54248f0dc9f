/*
 * Launches the app on a fresh device and checks what a new device shows and hears. It expects the
 * setup screen with the screen tag, QR code, version and IP text. It also checks that a system
 * screen-off broadcast ends up in the app's log.
 */
package com.braveria.player

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun aNewDeviceStartsOnTheSetupScreenWithItsScreenTag() {
        val main = AppLaunch.launch().get()
        val tag = AppLaunch.waitFor {
            // The lambda yields null until the tag text is seven characters long, so a partly
            // filled view is not taken.
            main.findViewById<TextView>(R.id.screenTagInfoTv)?.text?.toString()?.takeIf { it.length == 7 }
        }
        // The tag on screen must match the one stored under screen_tag.
        assertEquals(tag, AppLaunch.stored("screen_tag"))
        assertEquals(R.id.setupFragment, main.findViewById<android.view.View>(R.id.fragmentContainerView).findNavController().currentDestination?.id)
        assertTrue(main.findViewById<ImageView>(R.id.qrCodeIv).drawable is BitmapDrawable)
        assertEquals("3.0.8 (107)", main.findViewById<TextView>(R.id.versionInfoTv).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.ipInfoTv).text.isNotEmpty())
    }

    @Test
    fun theSystemsScreenBroadcastsReachThePlayer() {
        AppLaunch.launch()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        AppLaunch.waitFor { AppLaunch.logged("Screen off") }
    }
}
